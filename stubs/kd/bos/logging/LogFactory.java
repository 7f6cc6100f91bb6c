/*
 * Stand-in for the host platform's API: hands out a Log for a class.
 */
package kd.bos.logging;

import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return new Log(LoggerFactory.getLogger(type));
    }
}
