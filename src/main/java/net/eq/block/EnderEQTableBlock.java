/*
 * Block that opens the ender table menu when a player uses it. The screen handler gets a context
 * tied to this block's world and position, and the menu title comes from a translation key.
 */
package net.eq.block;

import net.eq.screen.EnderEQScreenHandler;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3468;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

public class EnderEQTableBlock extends class_2248 {
    private static final class_2561 TITLE = class_2561.method_43471("container.eq.ender_eq_table");

    public EnderEQTableBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // On the client the use is reported as a success without opening anything. Only the server
        // opens the menu and counts the interaction in the player's statistics.
        if (world.method_8608()) {
            return class_1269.field_5812;
        } else {
            player.method_17355(state.method_26196(world, pos));
            player.method_7281(class_3468.field_15368);
            return class_1269.field_21466;
        }
    }

    @Override
    public class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
        // The factory runs each time the menu opens. syncId and the player's inventory come from
        // that opening, while world and pos are captured from this lookup, so the handler stays
        // bound to this block.
        return new class_747(
            (syncId, inventory, player) -> new EnderEQScreenHandler(syncId, inventory, class_3914.method_17392(world, pos)),
            TITLE
        );
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }
}
