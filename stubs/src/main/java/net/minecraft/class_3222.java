// Stand-in for Minecraft's ServerPlayerEntity (yarn name), not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public final class_3244 networkHandler = new class_3244(this);
    private final String name;
    public class_1703 currentScreenHandler;
    private int screenHandlerSyncId;
    /** stand-in extra: every line the player was shown */
    public final List<String> received = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world);
        this.server = server;
        this.name = name;
    }

    public class_3218 method_51469() { return (class_3218) world; }
    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }
    public boolean hasPermissionLevel(int level) { return true; } // the single player is an op

    public void show(String line) {
        received.add(line);
        MinecraftServer.out.println(line);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { sendMessageToClient(message, overlay); }

    /** the message packet to this player's client: command feedback and broadcasts come here directly, as in the game */
    public void sendMessageToClient(class_2561 message, boolean overlay) {
        show((overlay ? "[action bar] " : "[chat] ") + message.toLegacyString());
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (currentScreenHandler != null) closeHandledScreen();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        currentScreenHandler = handler;
        class_310.getInstance().openScreen(handler, factory.getDisplayName());
        return OptionalInt.of(screenHandlerSyncId);
    }

    public void closeHandledScreen() {
        if (currentScreenHandler == null) return;
        currentScreenHandler.method_7595(this);
        currentScreenHandler = null;
        class_310.getInstance().closeScreen();
    }

    public void playerTick() {
        if (currentScreenHandler != null) currentScreenHandler.method_7623();
    }

    /** The player hits the entity: AttackEntityCallback first (non-PASS skips the hit), then the vanilla hit. */
    public void attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker().interact(this, world, class_1268.field_5808, target, null);
        if (result != class_1269.field_5811) return;
        // Only the attack damage attribute counts here, while the game also applies the attack
        // cooldown, critical hits, enchantments and knockback.
        float damage = (float) method_45325(class_5134.field_23721);
        if (target.method_64397(method_51469(), method_48923().method_48802(this), damage)) {
            class_1799 weapon = method_6047();
            boolean isWeapon = weapon.method_31573(class_3489.field_42611) || weapon.method_7909() instanceof class_1835;
            weapon.method_7956(isWeapon ? 1 : 2, method_51469(), this, item -> show("[game] your " + item + " broke"));
        }
    }

    /** The player mines the block with the held tool, as the interaction manager does. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        // Only the AFTER event fires here, with a null block entity, while the game first fires
        // BEFORE, which can cancel the break.
        world.setBlockState(pos, class_2246.AIR.getDefaultState());
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, null);
        if (creative) return true;
        class_1799 tool = method_6047();
        class_1799 toolCopy = tool.method_7972();
        boolean canHarvest = !state.method_26204().requiresTool() || tool.method_7951(state);
        if (state.method_26204().method_36555() != 0) tool.method_7956(1, method_51469(), this, item -> show("[game] your " + item + " broke"));
        if (canHarvest) world.dropStacks(state, pos, toolCopy);
        return true;
    }
}
