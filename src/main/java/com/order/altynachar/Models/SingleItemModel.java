package com.order.altynachar.Models;

/**
 * One product card of a home screen section: name, image url, default attribute and product id.
 */
public class SingleItemModel {
    private String name;
    private String url;
    private String description;
    private String prdId;

    public SingleItemModel(String name, String url, String description, String prdId) {
        this.name = name;
        this.url = url;
        this.description = description;
        this.prdId = prdId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getPrdId() {
        return prdId;
    }
}
