/*
 * Wraps a nested data object holding a number string, reachable only through getters.
 */
package com.weldemex.kuozhi.clean.bean.html5;

public class JsCallEntity {
    private Data data;

    public Data getData() {
        return data;
    }


    public class Data {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
