/*
 * Holds one entry as an id, a display value string, a color tier and a mutable list of child
 * entries, the shape QualityData.getEntries builds and setEntries flattens.
 */
package net.eq.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * 品质词条数据类
 * 表示单条词条：名称 + 数值 + 颜色等级 + 子词条列表
 *
 * 存储格式: "词条名:数值#颜色等级"
 */
public class QualityEntry {

    private String id;       // 词条名称（显示用）
    private String value;    // 数值内容（如 "150", "5秒", "15%"）
    /**
     * -1 is the unset marker; QualityData.setEntries omits the "#tier" suffix for any negative
     * tier.
     */
    private int colorTier = -1;   // 颜色等级索引（-1表示未设置）
    private List<QualityEntry> subEntries; // 子词条列表

    public QualityEntry() {
        this.id = "";
        this.value = "0";
        this.subEntries = new ArrayList<>();
    }

    public QualityEntry(String id, String value) {
        this.id = id;
        this.value = value;
        this.subEntries = new ArrayList<>();
    }

    public QualityEntry(String id, String value, int colorTier) {
        this.id = id;
        this.value = value;
        this.colorTier = colorTier;
        this.subEntries = new ArrayList<>();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public int getColorTier() { return colorTier; }
    public void setColorTier(int colorTier) { this.colorTier = colorTier; }

    /**
     * Returns the live list, so callers adding to it change this entry.
     */
    public List<QualityEntry> getSubEntries() { return subEntries; }
    public boolean hasSubEntries() { return !subEntries.isEmpty(); }
    public void addSubEntry(QualityEntry sub) { subEntries.add(sub); }

    /**
     * 将数值字符串解析为数字，无法解析时返回0
     */
    public double getNumericValue() {
        // Every '%' is removed before parsing: "15%" gives 15.0, " 2.5 " gives 2.5, and a value
        // with other text such as "5s" gives 0.
        String v = value.replace("%", "").trim();
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isPercentage() {
        return value.contains("%");
    }

    /**
     * 获取词条展示文本（无颜色信息）
     */
    public String getDisplay() {
        return id + ": " + value;
    }

    @Override
    public String toString() {
        return "QualityEntry{id='" + id + "', value='" + value + "', tier=" + colorTier + ", subs=" + subEntries.size() + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QualityEntry that = (QualityEntry) o;
        // Equality and hashCode use only id, so two entries with the same id but different values
        // or tiers match in contains or as set members.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
