package com.weldemex.kuozhi.clean.bean.html5;

/**
 * A photo for the page, as base64 PNG data.
 */
public class JsPhotoEntity {
    /**
     * Base64 text is about 4/3 the byte size of the PNG.
     */
    private String image;

    public void setImage(String image) {
        this.image = image;
    }
}
