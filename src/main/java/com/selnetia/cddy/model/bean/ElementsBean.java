package com.selnetia.cddy.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product group of a forecast model in ecfore_element.json, holding its elements.
 */
public class ElementsBean implements Serializable {

    private String key;
    private String name;
    private List<ElementsBeanChild> elements;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ElementsBeanChild> getElements() {
        return elements;
    }
}
