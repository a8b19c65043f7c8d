/*
 * Maps one slider entry from JSON through Gson, binding each field to its key by @SerializedName
 * and marking it @Expose. Ids, image and thumbnail values are strings. Title, description, url,
 * video and button are typed as Object, so Gson fills them with whatever JSON type arrives.
 */
package com.order.altynachar.Classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {
    @SerializedName("id_st_iosslider")
    @Expose
    private String idStIosslider;
    /**
     * idLang is a string here, unlike the int id_lang in AttrCombination, so comparing the two
     * needs a conversion.
     */
    @SerializedName("id_lang")
    @Expose
    private String idLang;
    @SerializedName("image_multi_lang")
    @Expose
    private String imageMultiLang;
    @SerializedName("thumb_multi_lang")
    @Expose
    private String thumbMultiLang;
    /**
     * Declared Object, so Gson stores a JSON string as String, a number as Double, an object as a
     * LinkedTreeMap, an array as a List and null as null; callers must check the runtime type
     * before casting.
     */
    @SerializedName("title")
    @Expose
    private Object title;
    @SerializedName("description")
    @Expose
    private Object description;
    @SerializedName("url")
    @Expose
    private Object url;
    @SerializedName("video")
    @Expose
    private Object video;
    @SerializedName("button")
    @Expose
    private Object button;

    public String getIdStIosslider() {
        return idStIosslider;
    }

    public void setIdStIosslider(String idStIosslider) {
        this.idStIosslider = idStIosslider;
    }

    public String getIdLang() {
        return idLang;
    }

    public void setIdLang(String idLang) {
        this.idLang = idLang;
    }

    /**
     * Returns the raw Object as Gson built it, not a String, so a caller wanting text must test
     * and convert it first.
     */
    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public Object getVideo() {
        return video;
    }

    public void setVideo(Object video) {
        this.video = video;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getButton() {
        return button;
    }

    public void setButton(Object button) {
        this.button = button;
    }

    public String getImageMultiLang() {
        return imageMultiLang;
    }

    public void setImageMultiLang(String imageMultiLang) {
        this.imageMultiLang = imageMultiLang;
    }

    public String getThumbMultiLang() {
        return thumbMultiLang;
    }

    public void setThumbMultiLang(String thumbMultiLang) {
        this.thumbMultiLang = thumbMultiLang;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }
}
