/*
 * Holds one resource record (an id, a DataType, a sequence number and a validity flag) and moves
 * it between Android components as a Parcel. The Parcel constructor is reached through CREATOR and
 * must agree with writeToParcel on field order. Equality and hashing go by object identity, so two
 * records with the same field values are still distinct keys in a set or map.
 */
package com.lordalia.xiaoy.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lordalia.xiaoy.json.DataType;

public class BaseResource implements Cloneable, Parcelable {
	
    public String resId;
    public DataType dataType;
    public int sequence;
    /**
     * Starts at 1 for objects built with the no-argument constructor. The Parcel constructor
     * replaces it with whatever int was written.
     */
    public int isValid = 1;

    public BaseResource() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: resId, dataType, sequence,
     * isValid. A change to one side needs the same change on the other.
     */
    public BaseResource(Parcel in) {
        this.resId = in.readString();
        this.dataType = (DataType) in.readSerializable();
        this.sequence = in.readInt();
        this.isValid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resId);
        dest.writeSerializable(this.dataType);
        dest.writeInt(this.sequence);
        dest.writeInt(this.isValid);
    }

    /**
     * Always builds a plain BaseResource, whatever type wrote the Parcel.
     */
    public static final Parcelable.Creator<BaseResource> CREATOR = new Parcelable.Creator<BaseResource>() {
        @Override
        public BaseResource createFromParcel(Parcel in) {
            return new BaseResource(in);
        }

        @Override
        public BaseResource[] newArray(int size) {
            return new BaseResource[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Compares references only. hashCode below uses identityHashCode, so the two methods stay
        // consistent.
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
