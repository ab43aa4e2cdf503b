/*
 * Holds a response code and a list of equipment states. Only the nested state bean is Parcelable,
 * so single states can travel in Android Bundles or Intents while the outer wrapper cannot. Each
 * state is an id and name pair, both strings.
 */
package com.evveno.osp.n.manage.device.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeviceStateEntity {

    private String code;
    /**
     * May be null when the reply carries no state list; the getter returns it unchanged.
     */
    private List<EquipmentStateBean> equipmentState;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<EquipmentStateBean> getEquipmentState() {
        return equipmentState;
    }

    public void setEquipmentState(List<EquipmentStateBean> equipmentState) {
        this.equipmentState = equipmentState;
    }

    /**
     * Gives one equipment state as an id and a name, and can be written to a Parcel.
     */
    public static class EquipmentStateBean implements Parcelable {

        private String stateId;
        private String stateName;

        public String getStateId() {
            return stateId;
        }

        public void setStateId(String stateId) {
            this.stateId = stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public void setStateName(String stateName) {
            this.stateName = stateName;
        }

        public EquipmentStateBean() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: id first, then name.
         * Changing one order without the other swaps the values.
         */
        protected EquipmentStateBean(Parcel in) {
            this.stateId = in.readString();
            this.stateName = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the bean holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are allowed here, and reading them back yields null.
            dest.writeString(this.stateId);
            dest.writeString(this.stateName);
        }

        /**
         * Parcelable requires a static field with exactly this name to rebuild instances from a
         * Parcel.
         */
        public static final Parcelable.Creator<EquipmentStateBean> CREATOR = new Parcelable.Creator<EquipmentStateBean>() {
            @Override
            public EquipmentStateBean createFromParcel(Parcel source) {
                return new EquipmentStateBean(source);
            }

            @Override
            public EquipmentStateBean[] newArray(int size) {
                // Returns an array of nulls that the framework fills in.
                return new EquipmentStateBean[size];
            }
        };


    }
}
