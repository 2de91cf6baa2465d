package com.weldemex.kuozhi.clean.bean.html5;

/**
 * A photo request from the page: the size the image is scaled to.
 */
public class JsParam {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both default to 0 when unset, and getData itself may return null.
         */
        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
