package com.welvaren.sdk.pay.channel.model;

import com.welvaren.sdk.pay.channel.option.PayChannelOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay ways of one area (region code such as "TW") from the pay config.
 */
public abstract class PayChannel {
    private String name;
    private List<PayChannelOption> options = new ArrayList<PayChannelOption>();
    private boolean selected = false;

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaName() {
        return name;
    }

    public List<PayChannelOption> getOptions() {
        return options;
    }

    /**
     * A null list is kept as an empty one.
     */
    public void setOptions(List<PayChannelOption> options) {
        this.options = options == null ? new ArrayList<PayChannelOption>() : options;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Currency the area's point cards and pay pages charge in.
     */
    public abstract String getCurrencyUnit();
}
