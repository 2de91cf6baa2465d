/*
 * Carries the player's definition and speed between Android components by writing both into a
 * Parcel and rebuilding them through CREATOR.
 */
package com.weldemex.kuozhi.clean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The player options kept on the device: definition level and playback speed.
 */
public class PlayerConfig implements Parcelable {

    public int definition;
    public float speed;

    public PlayerConfig(int definition, float speed) {
        this.definition = definition;
        this.speed = speed;
    }

    /**
     * Reads in writeToParcel's order, int then float; changing the order on only one side would
     * misread the values.
     */
    protected PlayerConfig(Parcel in) {
        definition = in.readInt();
        speed = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(definition);
        dest.writeFloat(speed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<PlayerConfig> CREATOR = new Creator<PlayerConfig>() {
        @Override
        public PlayerConfig createFromParcel(Parcel in) {
            return new PlayerConfig(in);
        }

        @Override
        public PlayerConfig[] newArray(int size) {
            return new PlayerConfig[size];
        }
    };
}
