/*
 * Stand-in for the host platform's API: reads an entity's field keys from the schema file
 * entity-fields.properties (entity name = comma-separated field keys) on the class path.
 */
package kd.bos.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entityName) {
        Properties schema = new Properties();
        try (InputStream in = EntityMetadataCache.class.getResourceAsStream("/entity-fields.properties")) {
            schema.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each field maps to its own key; the plug-ins read only the keys
        Map<String, String> fields = new LinkedHashMap<>(32);
        for (String key : schema.getProperty(entityName).split(",")) {
            fields.put(key.trim(), key.trim());
        }
        return new MainEntityType(fields);
    }
}
