package com.welvaren.sdk.pay2.channel.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies option lists so that sorting and filtering leave the channel's own list as it is.
 */
public class ChannelConverter {

    public static List convert(List options) {
        return options == null ? new ArrayList() : new ArrayList(options);
    }
}
