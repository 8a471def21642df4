package com.talvefen.dongyuan.bigualu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's countdowns (command 902): for each its index ("01" the switch countdown), the
 * seconds left (five digits) and what it does at the end ("1" switch on, "0" off). Written as
 * "index,seconds,status" joined by ";"; "00" is no countdown.
 */
public class Daojishi {
    public static final String CHAKONG = "01";

    public static class DaojishiItem {
        public String index;
        public String seconds;
        public String status;
    }

    public List<DaojishiItem> items = new ArrayList<>();

    /** The countdowns in the text, or null when it is not such a text. */
    public static Daojishi parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Daojishi daojishi = new Daojishi();
        if (text.equals("00")) {
            return daojishi;
        }
        for (String part : text.split(";")) {
            String[] fields = part.split(",");
            if (fields.length != 3) {
                return null;
            }
            DaojishiItem item = new DaojishiItem();
            item.index = fields[0];
            item.seconds = fields[1];
            item.status = fields[2];
            daojishi.items.add(item);
        }
        return daojishi;
    }

    public boolean hasChakongDaojishi() {
        return !getChakongDaojishi().isEmpty();
    }

    /** The switch countdowns. */
    public List<DaojishiItem> getChakongDaojishi() {
        List<DaojishiItem> chakong = new ArrayList<>();
        for (DaojishiItem item : items) {
            if (CHAKONG.equals(item.index)) {
                chakong.add(item);
            }
        }
        return chakong;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (DaojishiItem item : items) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(item.index).append(',').append(item.seconds).append(',').append(item.status);
        }
        return text.length() == 0 ? "00" : text.toString();
    }
}
