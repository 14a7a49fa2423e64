// Stand-in for Fabric API's ServerLivingEntityEvents, not Fabric's code.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

public final class ServerLivingEntityEvents {
    /** fired inside LivingEntity.damage; any false cancels the damage */
    public static final Event<AllowDamage> ALLOW_DAMAGE = new Event<>(listeners -> (entity, source, amount) -> {
        for (AllowDamage l : listeners) if (!l.allowDamage(entity, source, amount)) return false;
        return true;
    });
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, source) -> {
        for (AfterDeath l : listeners) l.afterDeath(entity, source);
    });

    @FunctionalInterface
    public interface AllowDamage {
        boolean allowDamage(class_1309 entity, class_1282 source, float amount);
    }

    /** the entity is typed Entity here (Fabric: LivingEntity) so that the mod's pattern match compiles on Java 17 */
    @FunctionalInterface
    public interface AfterDeath {
        void afterDeath(class_1297 entity, class_1282 source);
    }
}
