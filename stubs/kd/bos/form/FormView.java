/*
 * Stand-in for the host platform's API: the host's view of a shown form. It hands out its
 * controls and records the forms shown from it and the operations invoked on it.
 */
package kd.bos.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormView implements IFormView {

    private final FormShowParameter formShowParameter;
    private final IFormView parentView;
    private final Map<String, Object> controls = new HashMap<>(8);
    private final List<FormShowParameter> shownForms = new ArrayList<>();
    private final List<String> invokedOperations = new ArrayList<>();

    public FormView(FormShowParameter formShowParameter, IFormView parentView) {
        this.formShowParameter = formShowParameter;
        this.parentView = parentView;
    }

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        shownForms.add(parameter);
    }

    @Override
    public void invokeOperation(String operateKey) {
        invokedOperations.add(operateKey);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T) controls.get(key);
    }

    public void addControl(String key, Object control) {
        controls.put(key, control);
    }

    public List<FormShowParameter> getShownForms() {
        return shownForms;
    }

    public List<String> getInvokedOperations() {
        return invokedOperations;
    }
}
