/*
 * Models one node of a tree of paid services, read from JSON by Gson and passed between Android
 * components as a Parcelable. Each node holds its own id, name, units, cost, amount, level,
 * comment and leaf flag, plus a parent reference and a list of child nodes. Parcelling one node
 * therefore also writes its parent and its whole child list. Only amount can change, through
 * setAmount. With a Gson instance that honours @Expose, id and amount are the only fields written
 * to JSON, while every field is read.
 */
package ru.rentazo.ukclient.data.net.model.release.appeal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaidService implements Parcelable {

    /**
     * Уникальный идентификатор услуги
     */
    @SerializedName("id")
    @Expose()
    private final long id;

    /**
     * Наименование услуги
     */
    @SerializedName("name")
    @Expose(serialize = false)
    private final String name;

    /**
     * Единицы измерения услуги
     */
    @SerializedName("units")
    @Expose(serialize = false)
    private final String units;

    /**
     * Цена услуги
     */
    @SerializedName("cost")
    @Expose(serialize = false)
    private final float cost;

    /**
     * Количество единиц услуги
     */
    @SerializedName("amount")
    @Expose()
    private float amount;

    /**
     * Уровень элемента в дереве
     */
    @SerializedName("level")
    @Expose(serialize = false)
    private final int level;

    /**
     * Вложенную набор дочерних услуг
     */
    @SerializedName("children")
    @Expose(serialize = false)
    private final ArrayList<PaidService> childes;

    /**
     * Ссылка на родительский узле
     */
    @SerializedName("parent")
    @Expose(serialize = false)
    private final PaidService parent;

    /**
     * Комментарий
     */
    @SerializedName("qcComment")
    @Expose(serialize = false)
    private final String comment;

    /**
     * Признак конечного элемента
     */
    @SerializedName("isLeaf")
    @Expose(serialize = false)
    private final boolean leaf;

    /**
     * Rebuilds a node in exactly the order writeToParcel writes it; changing either sequence
     * without the other misreads every later value.
     */
    protected PaidService(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.units = in.readString();
        this.cost = in.readFloat();
        this.amount = in.readFloat();
        this.level = in.readInt();
        this.comment = in.readString();
        // The leaf flag travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        this.leaf = in.readByte() != 0;
        // writeParcelable stores the class name with the value, so the class loader is needed to
        // find PaidService again; a null parent comes back as null.
        this.parent = in.readParcelable(PaidService.class.getClassLoader());
        // The list is created here and filled in place by readTypedList, so a node rebuilt from a
        // parcel always has a non-null children list.
        this.childes = new ArrayList<>();
        in.readTypedList(this.childes, CREATOR);
    }

    //------------------------------------------------------------------------------------------------------------------
    // Служебные методы
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // The hash depends only on name, so two nodes with the same name get the same hash code
        // whatever their ids; name must be non-null here.
        return name.hashCode();
    }

    //------------------------------------------------------------------------------------------------------------------
    // Перегруженные методы интерфейса Parcelable
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.units);
        dest.writeFloat(this.cost);
        dest.writeFloat(this.amount);
        dest.writeInt(this.level);
        dest.writeString(this.comment);
        dest.writeByte((byte) (leaf ? 1 : 0));
        dest.writeParcelable(parent, flags);
        // Each child is written through its own writeToParcel, which again writes that child's
        // parent and children.
        dest.writeTypedList(this.childes);
    }

    public static final Creator<PaidService> CREATOR = new Creator<PaidService>() {
        @Override
        public PaidService createFromParcel(Parcel in) {
            return new PaidService(in);
        }

        @Override
        public PaidService[] newArray(int size) {
            return new PaidService[size];
        }
    };

    //------------------------------------------------------------------------------------------------------------------
    // Геттеры и сеттеры
    //------------------------------------------------------------------------------------------------------------------
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUnits() {
        return units;
    }

    public float getCost() {
        return cost;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public PaidService getParent() {
        return parent;
    }

    public ArrayList<PaidService> getChildes() {
        return childes;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String toString() {
        // Builds a fresh Gson on each call. This builder does not filter by @Expose, so the JSON
        // shows every field, and serializeNulls keeps null fields as explicit nulls.
        return (new GsonBuilder()).serializeNulls().create().toJson(this);
    }
}
