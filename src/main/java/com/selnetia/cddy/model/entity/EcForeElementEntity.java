package com.selnetia.cddy.model.entity;

import com.selnetia.cddy.model.bean.ElementsBean;

import java.io.Serializable;
import java.util.List;

/**
 * A numerical forecast model from ecfore_element.json. name matches the menu entry's
 * permissionsName, and key is the first part of the image file name.
 */
public class EcForeElementEntity implements Serializable {

    private String key;
    private String name;
    private List<ElementsBean> elements;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<ElementsBean> getElements() {
        return elements;
    }
}
