/*
 * Holds one pay way read from the pay config as plain fields that the config reader sets, and
 * derives from them what pay pages show and check: the title, the lower and upper amount bounds as
 * number text, and the kind that picks how the way is paid. Sub-ways point up through parent and
 * are listed under subPayments, with child marking the one chosen. compareTo orders options by
 * sort, then by payway id.
 */
package com.welvaren.sdk.pay.channel.option;

import com.welvaren.sdk.pay.channel.type.ChannelKind;
import com.welvaren.sdk.pay.channel.type.PayProvider;
import com.welvaren.sdk.util.SdkUtil;

import java.util.List;

/**
 * One pay way from the pay config (payway_id, name, limits...). A way with sub_payment holds its
 * children; child is the one chosen among them. Options sort by sort, then by payway id.
 */
public class PayChannelOption implements Comparable<PayChannelOption> {
    private int paywayId;
    private String name = "";
    private String channelId = "";
    private String icon = "";
    private String logo = "";
    private String maxMoney = "";
    private String minMoney = "";
    /**
     * Lower bound taken over from the parent way; getMinAmount uses it only when this way's own
     * min_money is not a number.
     */
    private String inheritedMinMoney = "";
    private String rebate = "";
    /**
     * Stays -1 until set, so options without a sort come before every option sorted from 0 up.
     */
    private int sort = -1;
    /**
     * Starts as NONE and setKind turns null into NONE, so getKind and getStyle never return null.
     */
    private ChannelKind kind = ChannelKind.NONE;
    private PayProvider provider;
    private PayChannelOption parent;
    private List<PayChannelOption> subPayments;
    private PayChannelOption child;
    private boolean selected = false;
    private boolean checked = false;
    private boolean available = true;

    public int getPaywayId() {
        return paywayId;
    }

    public void setPaywayId(int paywayId) {
        this.paywayId = paywayId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The title of pages opened for this way: a child shows as "parent - child".
     */
    public String getTitle() {
        // A parent whose name is empty per SdkUtil.isEmpty adds nothing: parent "Card" with name
        // "Gift" gives "Card - Gift", while an unnamed parent gives plain "Gift".
        if (parent != null && !SdkUtil.isEmpty(parent.getName())) {
            return parent.getName() + " - " + name;
        }
        return name;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getMinMoney() {
        return minMoney;
    }

    public void setMinMoney(String minMoney) {
        this.minMoney = minMoney;
    }

    public void setInheritedMinMoney(String inheritedMinMoney) {
        this.inheritedMinMoney = inheritedMinMoney;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Lower bound as a number text, "0" meaning none. An empty min_money falls back to the
     * parent's.
     */
    public String getMinAmount() {
        // Example: min_money "" fails to parse and inherited "100" parses, so the result is "100";
        // when both are empty or not numbers the result is "0".
        if (isNumber(minMoney)) {
            return minMoney;
        }
        return isNumber(inheritedMinMoney) ? inheritedMinMoney : "0";
    }

    /**
     * Upper bound as a number text, "0" meaning none.
     */
    public String getMaxAmount() {
        return isNumber(maxMoney) ? maxMoney : "0";
    }

    /**
     * Any text Double.parseDouble accepts counts as a number; null and empty text both throw and
     * give false.
     */
    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public ChannelKind getKind() {
        return kind;
    }

    public void setKind(ChannelKind kind) {
        this.kind = kind == null ? ChannelKind.NONE : kind;
    }

    /**
     * The kind decides how the way is paid (card form, pay page, platform coin).
     */
    public ChannelKind getStyle() {
        return kind;
    }

    public PayProvider getProvider() {
        return provider;
    }

    public void setProvider(PayProvider provider) {
        this.provider = provider;
    }

    public PayChannelOption getParent() {
        return parent;
    }

    public void setParent(PayChannelOption parent) {
        this.parent = parent;
    }

    public List<PayChannelOption> getSubPayments() {
        return subPayments;
    }

    public void setSubPayments(List<PayChannelOption> subPayments) {
        this.subPayments = subPayments;
    }

    public List<PayChannelOption> getChildren() {
        return subPayments;
    }

    public PayChannelOption getChild() {
        return child;
    }

    public void setChild(PayChannelOption child) {
        this.child = child;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * True unless setAvailable(false) was called, since available starts true.
     */
    public boolean isUsable() {
        return available;
    }

    @Override
    public int compareTo(PayChannelOption other) {
        // Lower sort comes first whatever the ids: sort 1 comes before sort 2.
        if (sort != other.sort) {
            return sort < other.sort ? -1 : 1;
        }
        // Equal sort falls back to payway id: with sort 3 on both, ids 7 and 5 give 1, so id 5
        // sorts first; equal ids give 0.
        return paywayId < other.paywayId ? -1 : (paywayId == other.paywayId ? 0 : 1);
    }
}
