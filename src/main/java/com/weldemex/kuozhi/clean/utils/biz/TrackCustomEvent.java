package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.util.Log;

/**
 * A user event for the analytics service. The analytics SDK is not part of this build: track()
 * writes the event to the log.
 */
public class TrackCustomEvent {

    private final String mEvent;

    private TrackCustomEvent(String event) {
        mEvent = event;
    }

    public void track() {
        Log.i("TrackCustomEvent", mEvent);
    }

    public static class Builder {
        private String mEvent;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setEvent(String event) {
            mEvent = event;
            return this;
        }

        public TrackCustomEvent build() {
            return new TrackCustomEvent(mEvent);
        }
    }
}
