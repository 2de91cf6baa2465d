/*
 * Collects an event name with an optional key and value through the builder, then track() writes
 * one info line under the tag TrackCustomEvent. With a null key the line is just the event name.
 * Otherwise it reads like "play lessonId=12", and a null value prints as "null".
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.util.Log;

/**
 * A user event for the analytics service. The analytics SDK is not part of this build: track()
 * writes the event to the log.
 */
public class TrackCustomEvent {

    private final String mEvent;
    private final String mKey;
    private final String mValue;

    private TrackCustomEvent(String event, String key, String value) {
        mEvent = event;
        mKey = key;
        mValue = value;
    }

    public void track() {
        // The test is on the key only, so a value set without a key is left out of the line.
        Log.i("TrackCustomEvent", mKey == null ? mEvent : mEvent + " " + mKey + "=" + mValue);
    }

    public static class Builder {
        private String mEvent;
        private String mKey;
        private String mValue;

        /**
         * Accepted so call chains compile; the context is not stored.
         */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setEvent(String event) {
            mEvent = event;
            return this;
        }

        public Builder setKey(String key) {
            mKey = key;
            return this;
        }

        public Builder setValue(String value) {
            mValue = value;
            return this;
        }

        public TrackCustomEvent build() {
            return new TrackCustomEvent(mEvent, mKey, mValue);
        }
    }
}
