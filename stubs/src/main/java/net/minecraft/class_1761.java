// Stand-in for Minecraft's ItemGroup (yarn name), not the game's code.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_1761 {
    /** A creative tab's entries, built as the client builds them when the tab is shown (the stand-in tabs start empty). */
    public static List<class_1799> buildEntries(class_5321<class_1761> group) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(group).invoker().modifyEntries(entries);
        return entries.getStacks();
    }

    /** The entries a creative tab is built from */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
