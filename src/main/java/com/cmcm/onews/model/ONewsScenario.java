/*
 * Packs a news list's identity into two bytes, a kind and a channel type, and rebuilds it from an
 * int code, a hex key or a Parcel. The factory methods pick the kind, getCode, getId and toKey
 * encode it, and fromCode and fromKey decode it. equals and hashCode go by the code alone, so a
 * scenario decoded from a key matches the one that wrote it.
 */
package com.cmcm.onews.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One news list: a channel feed, or the related news of a channel. The kind sits in the high byte
 * of the code and the channel type in the low byte, so a code or its hex key rebuilds the scenario.
 */
public class ONewsScenario implements Parcelable {

	public static final Parcelable.Creator CREATOR = new ScenarioCreator();

	/**
	 * The channel feed.
	 */
	private static final byte KIND_CHANNEL = 1;

	/**
	 * Related news of a channel, opened one article per page.
	 */
	private static final byte KIND_RELATED = 2;

	private final byte kind;

	private final byte type;

	private ONewsScenario(byte kind, byte type) {
		this.kind = kind;
		this.type = type;
	}

	ONewsScenario(Parcel parcel) {
		// Reads kind and then type, the order writeToParcel writes them; if either side changed
		// its order, the two bytes would swap.
		this(parcel.readByte(), parcel.readByte());
	}

	/**
	 * The feed of channel type.
	 */
	public static ONewsScenario create(byte type) {
		return new ONewsScenario(KIND_CHANNEL, type);
	}

	/**
	 * The feed of channel 0, which holds all channels.
	 */
	public static ONewsScenario createDefault() {
		return create((byte) 0);
	}

	public static List getDefaultScenarios() {
		List list = new ArrayList();
		list.add(createDefault());
		return list;
	}

	public static ONewsScenario forCategory(int category) {
		// The cast keeps only the low eight bits, so category 300 becomes type 44; getCategory
		// reads the type back unsigned, from 0 to 255.
		return create((byte) category);
	}

	public static ONewsScenario forRelated(int category) {
		return new ONewsScenario(KIND_RELATED, (byte) category);
	}

	public static ONewsScenario fromCode(int code) {
		// Bits 8 to 15 become the kind and bits 0 to 7 the type, and higher bits are dropped:
		// 0x106 gives kind 1 and type 6.
		return new ONewsScenario((byte) (code >> 8), (byte) code);
	}

	/**
	 * Reads a key written by toKey; null or empty gives null.
	 */
	public static ONewsScenario fromKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		// A key without the "0x" prefix is read as hex too; a key that isn't hex makes
		// Integer.parseInt throw NumberFormatException.
		return fromCode(Integer.parseInt(key.startsWith("0x") ? key.substring(2) : key, 16));
	}

	public String toKey() {
		return getId();
	}

	public byte getType() {
		return type;
	}

	public Integer getCategory() {
		return Integer.valueOf(type & 0xff);
	}

	public int getCode() {
		// Masking with 0xff keeps a negative byte from spreading its sign bits: type (byte) 200
		// with kind 1 still gives 0x1c8.
		return ((kind & 0xff) << 8) | (type & 0xff);
	}

	/**
	 * The code as a hex string, e.g. "0x106" for the feed of channel 6.
	 */
	public String getId() {
		return FlagUtils.formatHex(getCode());
	}

	public boolean isOnePage() {
		return kind == KIND_RELATED;
	}

	public boolean isAdAllowed() {
		return kind == KIND_CHANNEL;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(kind);
		dest.writeByte(type);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ONewsScenario && ((ONewsScenario) o).getCode() == getCode();
	}

	@Override
	public int hashCode() {
		return getCode();
	}

	@Override
	public String toString() {
		return "ONewsScenario[" + getId() + "]";
	}
}
