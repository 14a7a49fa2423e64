/*
 * Declares one getter that returns an entity's persistent data as a class_2487.
 */
package net.eq.quality;

import net.minecraft.class_2487;

/**
 * 实体持久数据接口，由 PlayerEntityMixin 注入实体
 */
public interface IEntityDataSaver {
    class_2487 getPersistentData();
}
