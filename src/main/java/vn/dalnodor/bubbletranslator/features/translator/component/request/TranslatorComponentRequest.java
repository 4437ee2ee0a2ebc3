/*
 * Plain holder for a list of TranslatorComponent objects. The no-argument constructor leaves the
 * list unset until setComponentList is called, and the setter stores the reference it is given.
 */
package vn.dalnodor.bubbletranslator.features.translator.component.request;

import java.util.List;

import vn.dalnodor.bubbletranslator.features.translator.component.TranslatorComponent;

public class TranslatorComponentRequest {
    private List<TranslatorComponent> mComponentList;

    public TranslatorComponentRequest() {
    }

    public TranslatorComponentRequest(List<TranslatorComponent> componentList) {
        setComponentList(componentList);
    }

    public List<TranslatorComponent> getComponentList() {
        return mComponentList;
    }

    public void setComponentList(List<TranslatorComponent> componentList) {
        this.mComponentList = componentList;
    }
}
