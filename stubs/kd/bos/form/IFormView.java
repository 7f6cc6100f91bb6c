/*
 * Stand-in for the host platform's API: the view of a shown form.
 */
package kd.bos.form;

public interface IFormView {

    IFormView getParentView();

    FormShowParameter getFormShowParameter();

    void showForm(FormShowParameter parameter);

    void invokeOperation(String operateKey);

    <T> T getControl(String key);
}
