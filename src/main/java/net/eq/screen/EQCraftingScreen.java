/*
 * Client-side screen for a two-panel upgrade station: the left panel holds three item slots with
 * strengthen, reforge and star-up buttons, and the right panel shows the station's level,
 * experience bar and deposit and withdraw controls. Every button ends in method_2900 with this
 * handler's field_7763 and an int id. The plain actions send small constants, while the typed
 * amounts and repeat counts are packed into that id by adding them to a fixed base per action. The
 * drawing passes read three input slots and the handler's level and experience getters, so the
 * displayed costs and bar follow whatever the handler currently holds.
 */
package net.eq.screen;

import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

/**
 * 强化台 GUI 界面
 * 支持自定义数量强化/洗练/升星，自定义存入/取出经验量
 */
public class EQCraftingScreen extends class_465<EQCraftingScreenHandler> {

    private class_342 amountField;   // 存入/取出经验量输入框
    private class_342 countField;    // 强化/洗练/升星次数输入框

    public EQCraftingScreen(EQCraftingScreenHandler handler, class_1661 inv, class_2561 title) {
        super(handler, inv, title);
        // 340 matches the width the two panels in method_2389 cover together (0 to 170, then 170
        // to 340).
        this.field_2792 = 340;
        this.field_2779 = 220;
        this.field_25267 = -1000;
        this.field_25269 = -1000;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Every widget position below is an offset from this origin, so the layout moves as one
        // block with the screen.
        int gx = this.field_2776, gy = this.field_2800;

        // 强化/洗练/升星按钮 (按钮ID 0,1,2)
        this.method_37063(class_4185.method_46430(class_2561.method_43470("强化"), btn -> {
            this.clickButton(EQCraftingScreenHandler.BTN_STRENGTHEN);
        }).method_46434(gx + 62, gy + 30, 40, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("洗练"), btn -> {
            this.clickButton(EQCraftingScreenHandler.BTN_REFORGE);
        }).method_46434(gx + 62, gy + 66, 40, 18).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("升星"), btn -> {
            this.clickButton(EQCraftingScreenHandler.BTN_STARUP);
        }).method_46434(gx + 62, gy + 102, 40, 18).method_46431());

        // 经验存取按钮 (按钮ID 4 = "-", 3 = "+")
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), btn -> {
            this.clickButton(EQCraftingScreenHandler.BTN_WITHDRAW);
        }).method_46434(gx + 175, gy + 10, 20, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), btn -> {
            this.clickButton(EQCraftingScreenHandler.BTN_DEPOSIT);
        }).method_46434(gx + 315, gy + 10, 20, 20).method_46431());

        // === 输入框和自定义按钮 ===

        // 经验量输入框
        amountField = new class_342(this.field_22793, gx + 180, gy + 84, 90, 14, class_2561.method_43470("金额"));
        amountField.method_1880(8);
        amountField.method_1852("1000");
        amountField.method_47404(class_2561.method_43470("输入经验量"));
        // The field is added with method_25429 rather than method_37063, and method_25394 below
        // draws both fields itself.
        this.method_25429(amountField);

        // 存入按钮
        this.method_37063(class_4185.method_46430(class_2561.method_43470("存入"), btn -> {
            customDeposit();
        }).method_46434(gx + 274, gy + 82, 30, 14).method_46431());

        // 取出按钮
        this.method_37063(class_4185.method_46430(class_2561.method_43470("取出"), btn -> {
            customWithdraw();
        }).method_46434(gx + 306, gy + 82, 30, 14).method_46431());

        // 次数输入框
        countField = new class_342(this.field_22793, gx + 8, gy + 122, 30, 14, class_2561.method_43470("次数"));
        countField.method_1880(4);
        countField.method_1852("1");
        countField.method_47404(class_2561.method_43470("次数"));
        this.method_25429(countField);

        // xN 按钮
        this.method_37063(class_4185.method_46430(class_2561.method_43470("xN强化"), btn -> {
            customStrengthenN();
        }).method_46434(gx + 40, gy + 120, 40, 14).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("xN洗练"), btn -> {
            customReforgeN();
        }).method_46434(gx + 82, gy + 120, 40, 14).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("xN升星"), btn -> {
            customStarUpN();
        }).method_46434(gx + 124, gy + 120, 40, 14).method_46431());
    }

    /**
     * Sends the id for the currently open handler; if the client or its field_1761 is null, the
     * click is silently dropped.
     */
    private void clickButton(int id) {
        if (this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, id);
        }
    }

    /** 自定义存入 */
    private void customDeposit() {
        int amount = parseAmount();
        if (amount > 0 && this.field_22787 != null && this.field_22787.field_1761 != null) {
            // 使用固定按钮 id 传递金额: 100000000 + amount
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, 100000000 + amount);
        }
    }

    /** 自定义取出 */
    private void customWithdraw() {
        int amount = parseAmount();
        if (amount > 0 && this.field_22787 != null && this.field_22787.field_1761 != null) {
            // Same packing with base 200000000; a typed 500 sends 200000500.
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, 200000000 + amount);
        }
    }

    /** 自定义 xN 强化 */
    private void customStrengthenN() {
        int count = parseCount();
        // The upper bound of 9999 keeps each count inside its own band; for example, a count of 12
        // sends 300000012.
        if (count > 0 && count <= 9999 && this.field_22787 != null && this.field_22787.field_1761 != null) {
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, 300000000 + count);
        }
    }

    /** 自定义 xN 洗练 */
    private void customReforgeN() {
        int count = parseCount();
        if (count > 0 && count <= 9999 && this.field_22787 != null && this.field_22787.field_1761 != null) {
            // Base 400000000, so a count of 3 sends 400000003.
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, 400000000 + count);
        }
    }

    /** 自定义 xN 升星 */
    private void customStarUpN() {
        int count = parseCount();
        if (count > 0 && count <= 9999 && this.field_22787 != null && this.field_22787.field_1761 != null) {
            // Base 500000000, so a count of 9999 sends 500009999.
            this.field_22787.field_1761.method_2900(this.field_2797.field_7763, 500000000 + count);
        }
    }

    private int parseAmount() {
        if (amountField == null) return 0;
        try {
            // Parsing as a long lets a value above the int range, such as 5000000000, clamp to
            // 99999999 instead of failing. Empty or non-numeric text returns 0, which the callers
            // treat as no action.
            long val = Long.parseLong(amountField.method_1882().trim());
            return (int) Math.min(val, 99999999L);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int parseCount() {
        if (countField == null) return 0;
        try {
            // Digits beyond the int range throw and yield 0, and a zero or negative count is
            // rejected by the callers' count > 0 check.
            return Math.min(Integer.parseInt(countField.method_1882().trim()), 9999);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        // === 材料区（左侧） ===
        drawPanel(ctx, this.field_2776, this.field_2800, 165, 140, 0xFF999999);
        drawPanel(ctx, this.field_2776 + 170, this.field_2800, 170, 195, 0xFFC6C6C6);

        // 槽位绘制
        for (class_1735 slot : this.field_2797.field_7761) {
            // Slots for which method_7682 returns false get no frame.
            if (!slot.method_7682()) continue;
            int sx = this.field_2776 + slot.field_7873;
            int sy = this.field_2800 + slot.field_7872;
            // Each slot is drawn as a 16x16 gray square with dark top and left edges and white
            // bottom and right edges, giving a sunken look.
            ctx.method_25294(sx, sy, sx + 16, sy + 16, 0xFF8B8B8B);
            ctx.method_25294(sx, sy, sx + 16, sy + 1, 0xFF373737);
            ctx.method_25294(sx, sy, sx + 1, sy + 16, 0xFF373737);
            ctx.method_25294(sx + 15, sy, sx + 16, sy + 16, 0xFFFFFFFF);
            ctx.method_25294(sx, sy + 15, sx + 16, sy + 16, 0xFFFFFFFF);
        }
    }

    private void drawPanel(class_332 ctx, int px, int py, int w, int h, int baseColor) {
        // The fills must run in this order, because each later rectangle paints over the earlier
        // ones. First comes the base colour, then a one-pixel black border, then a white highlight
        // just inside the top and left edges, and finally a dark gray shade inside the bottom and
        // right edges.
        ctx.method_25294(px, py, px + w, py + h, baseColor);
        ctx.method_25294(px, py, px + w, py + 1, 0xFF000000);
        ctx.method_25294(px, py, px + 1, py + h, 0xFF000000);
        ctx.method_25294(px + w - 1, py, px + w, py + h, 0xFF000000);
        ctx.method_25294(px, py + h - 1, px + w, py + h, 0xFF000000);
        ctx.method_25294(px + 1, py + 1, px + w - 1, py + 2, 0xFFFFFFFF);
        ctx.method_25294(px + 1, py + 1, px + 2, py + h - 1, 0xFFFFFFFF);
        ctx.method_25294(px + 1, py + h - 2, px + w - 1, py + h - 1, 0xFF555555);
        ctx.method_25294(px + w - 2, py + 1, px + w - 1, py + h - 1, 0xFF555555);
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // The order sets the layering: the first call, then the base screen, then the two text
        // fields, then method_2380, so its output appears above the fields.
        this.method_25420(ctx, mx, my, delta);
        super.method_25394(ctx, mx, my, delta);

        // 渲染输入框
        if (amountField != null) amountField.method_25394(ctx, mx, my, delta);
        if (countField != null) countField.method_25394(ctx, mx, my, delta);

        this.method_2380(ctx, mx, my);
    }

    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        class_327 tr = this.field_22793;

        // 根据输入槽位物品的品质等级/次数计算强化/洗练/升星的显示经验花费
        int strengthenCost = getCostForInput(this.field_2797.getInputInventory().method_5438(0), 10, 0);
        drawCostText(ctx, tr, String.valueOf(strengthenCost), strengthenCost, 10);
        
        int reforgeCost = getReforgeCostForInput(this.field_2797.getInputInventory().method_5438(1));
        drawCostText(ctx, tr, String.valueOf(reforgeCost), reforgeCost, 46);
        
        int starUpCost = getStarUpCostForInput(this.field_2797.getInputInventory().method_5438(2));
        drawCostText(ctx, tr, String.valueOf(starUpCost), starUpCost, 82);

        // 强台信息区（右侧）：等级 + 经验容量条
        int flv = this.field_2797.getForgeLevel();
        int fexp = this.field_2797.getForgeExp();
        int fcap = this.field_2797.getForgeCapacity();
        int ftotal = this.field_2797.getForgeTotalExp();

        // 等级标签（居中）
        String lvStr = flv + " 级";
        int lw = tr.method_1727(lvStr);
        // This centres the label in the 170-wide right panel: a label 30 wide starts at 170 + 70 =
        // 240.
        ctx.method_25303(tr, lvStr, 170 + (170 - lw) / 2, 14, 0x55FF55);

        // 经验容量条
        int barX = 198, barY = 38, barW = 114, barH = 8;
        ctx.method_25294(barX, barY, barX + barW, barY + barH, 0xFF000000);
        ctx.method_25294(barX + 1, barY + 1, barX + barW - 1, barY + barH - 1, 0xFF555555);
        // The fill fraction is clamped to 1, and a capacity of 0 gives 0 instead of dividing by
        // zero. For example, 250 of 1000 fills 0.25 × 112 = 28 pixels inside the border.
        float pct = fcap > 0 ? Math.min(1.0f, (float)fexp / fcap) : 0;
        // At least one pixel is always filled, even when the experience is 0.
        int fillW = Math.max(1, (int)((barW - 2) * pct));
        ctx.method_25294(barX + 1, barY + 1, barX + 1 + fillW, barY + barH - 1, 0xFF00AA00);

        // 经验值文字
        String line1 = "每级经验容量为1000点";
        String line2 = "当前共有" + ftotal + "点经验值";
        ctx.method_25303(tr, line1, 170 + (170 - tr.method_1727(line1)) / 2, 54, 0xFFFFFF);
        ctx.method_25303(tr, line2, 170 + (170 - tr.method_1727(line2)) / 2, 68, 0xFFFFFF);

        // 自定义数量标签
        String line3 = "自定义存取:";
        ctx.method_25303(tr, line3, 180, 74, 0xAAAAFF);

        // 玩家背包标签
        ctx.method_25303(tr, "背包", 8, 128, 0xFFFFFF);
    }

    private void drawCostText(class_332 ctx, class_327 tr, String baseText, int actualCost, int rowY) {
        int textX = 28;
        int textY = rowY + 4;
        
        String costText = actualCost + " 经验值";
        ctx.method_25303(tr, costText, textX, textY, 0xFFFFFF);
        
        // The arrow sits 4 pixels past the measured width of the cost text, so it stays next to
        // the text whatever the number of digits.
        int arrowX = textX + tr.method_1727(costText) + 4;
        ctx.method_25303(tr, "→", arrowX, textY, 0xAAAAAA);
    }

    private int getCostForInput(class_1799 input, int defaultCost, int minLevel) {
        // An empty or quality-less item shows defaultCost (10 here). Because the caller passes
        // minLevel 0, any level of 0 or above is priced by ItemLevel.getUpgradeCost.
        if (input.method_7960()) return defaultCost;
        if (!QualityData.hasQuality(input)) return defaultCost;
        int lv = QualityData.getLevel(input);
        if (lv < minLevel) return defaultCost;
        return ItemLevel.getUpgradeCost(lv);
    }

    private int getReforgeCostForInput(class_1799 input) {
        if (input.method_7960() || !QualityData.hasQuality(input)) return 5;
        int count = QualityData.getReforgeCount(input);
        // An item never reforged costs 5; after that the cost is 10 per reforge already done, so 3
        // reforges show 30.
        return count == 0 ? 5 : 10 * count;
    }

    private int getStarUpCostForInput(class_1799 input) {
        if (input.method_7960() || !QualityData.hasQuality(input)) return 30;
        int count = QualityData.getStarUpCount(input);
        // An item never starred up costs 30; after that it costs 60 per prior star-up, so 2 show
        // 120.
        return count == 0 ? 30 : 60 * count;
    }
}
