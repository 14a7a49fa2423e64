/*
 * Runs a forge screen with three paired input/output slots (strengthen, reforge, star-up), a
 * 27-slot side inventory and the player's inventory. Button ids route to single or batch
 * operations and to experience transfers, all paid from the forge experience that ForgeData stores
 * per player and per isEnder flag. Each operation copies the input stack, changes the copy through
 * QualityData, then puts it in the paired output slot and clears the input. Batch operations
 * repeat in the input slot and move only the final result. Four ForgeData values are copied into
 * forgeProps on every method_7623 call, so the getters can read them by index.
 */
package net.eq.screen;

import java.util.Random;

import net.eq.quality.ColorCode;
import net.eq.quality.EffectRegistry;
import net.eq.quality.EntryRegistry;
import net.eq.quality.ForgeData;
import net.eq.quality.ItemLevel;
import net.eq.quality.QualityData;
import net.eq.quality.QualityLevel;
import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3913;
import net.minecraft.class_3914;
import net.minecraft.class_3919;

/**
 * EQ 核心功能: 锻造装备界面逻辑
 * 
 * 输入槽:
 *   0 = 待强化 (武器/装备)    → 输出槽 3
 *   1 = 待洗练 (武器/装备)    → 输出槽 4
 *   2 = 待升星 (武器/装备)    → 输出槽 5
 * 
 * 输出槽:
 *   3 = 强化后
 *   4 = 洗练后
 *   5 = 升星后
 * 
 * 侧背包: 27格
 * 
 * 按钮ID:
 *   0 = 强化
 *   1 = 洗练
 *   2 = 升星
 *   3 = 存入经验
 *   4 = 取出经验
 *   100000000 + N = 存入经验 N 点
 *   200000000 + N = 取出经验 N 点
 *   300000000 + N = 连续强化 N 次
 *   400000000 + N = 连续洗练 N 次
 *   500000000 + N = 连续升星 N 次
 * 
 */
public class EQCraftingScreenHandler extends class_1703
{
	// Input slot indices
	private static final int INPUT_STRENGTHEN = 0;
	private static final int INPUT_REFORGE = 1;
	private static final int INPUT_STARUP = 2;
	// Output slot indices
	private static final int OUTPUT_STRENGTHEN = 3;
	private static final int OUTPUT_REFORGE = 4;
	private static final int OUTPUT_STARUP = 5;

	// Player inventory slot indices (shift-click targets)
	private static final int INPUT_END = 5;         // slots 0-5
	private static final int SIDE_INV_START = 6;    // slots 6-32
	private static final int SIDE_INV_SIZE = 27;
	/**
	 * 6 + 27 - 1 = 32.
	 */
	private static final int SIDE_INV_END = SIDE_INV_START + SIDE_INV_SIZE - 1; // 32
	private static final int PLAYER_INV_START = SIDE_INV_END + 1;                // 33
	/**
	 * 33 + 36 - 1 = 68; the 36 slots are the 27 main-inventory slots plus the 9 hotbar slots added
	 * at the end of the constructor.
	 */
	private static final int PLAYER_INV_END = PLAYER_INV_START + 36 - 1;        // 68

	/**
	 * One 6-stack inventory holds both inputs (0-2) and outputs (3-5), so the operations read and
	 * write both sides by index.
	 */
	private final class_1263 inputInventory;
	private final class_1263 sideInventory;
	private final class_3914 context;
	private final class_1657 player;
	/**
	 * One generator per handler, shared by quality, entry, level and effect rolls.
	 */
	private final Random random = new Random();
	/**
	 * Picks the registered handler type and is passed to every ForgeData call, so which forge data
	 * is read and charged depends on it.
	 */
	protected final boolean isEnder;
	/**
	 * Indices 0-3 hold level, exp, capacity and total exp, in the order written in method_7623.
	 */
	private final class_3913 forgeProps;

	/** Button IDs */
	public static final int BTN_STRENGTHEN = 0;
	public static final int BTN_REFORGE = 1;
	public static final int BTN_STARUP = 2;
	public static final int BTN_DEPOSIT = 3;
	public static final int BTN_WITHDRAW = 4;

	/**
	 * Used by the factory in ModScreenHandlers; it passes class_3914.field_17304 as context and
	 * isEnder false.
	 */
	public EQCraftingScreenHandler(int syncId, class_1661 playerInventory)
	{
		this(syncId, playerInventory, class_3914.field_17304, false);
	}

	public EQCraftingScreenHandler(int syncId, class_1661 playerInventory, class_3914 context, boolean isEnder)
	{
		// Chooses between the two types registered in ModScreenHandlers according to isEnder.
		super(isEnder ? ModScreenHandlers.ENDER_EQ_SCREEN_HANDLER : ModScreenHandlers.EQ_CRAFTING_SCREEN_HANDLER, syncId);
		this.context = context;
		this.player = playerInventory.field_7546;
		this.isEnder = isEnder;

		this.inputInventory = new class_1277(6);
		this.sideInventory = new class_1277(SIDE_INV_SIZE);

		// Forge data properties (for client sync)
		this.forgeProps = new class_3919(4);
		// Registers forgeProps with this handler; its values are set in method_7623, not here.
		method_17360(forgeProps);

		// Input slots: 3 rows
		// Row 1: Strengthen
		method_7621(new class_1735(inputInventory, INPUT_STRENGTHEN, 8, 12)
		{
			@Override
			public boolean method_7680(class_1799 stack)
			{
				return EntryRegistry.canHaveQuality(stack);
			}

			@Override
			public int method_7675()
			{
				return 1;
			}
		});
		// Strengthen output
		method_7621(new class_1735(inputInventory, OUTPUT_STRENGTHEN, 138, 12)
		{
			@Override
			public boolean method_7680(class_1799 stack)
			{
				return false;
			}

			@Override
			public int method_7675()
			{
				return 1;
			}
		});

		// Row 2: Reforge
		method_7621(new class_1735(inputInventory, INPUT_REFORGE, 8, 48)
		{
			@Override
			public boolean method_7680(class_1799 stack)
			{
				return EntryRegistry.canHaveQuality(stack);
			}

			@Override
			public int method_7675()
			{
				return 1;
			}
		});
		method_7621(new class_1735(inputInventory, OUTPUT_REFORGE, 138, 48)
		{
			@Override
			public boolean method_7680(class_1799 stack)
			{
				return false;
			}

			@Override
			public int method_7675()
			{
				return 1;
			}
		});

		// Row 3: Star up
		method_7621(new class_1735(inputInventory, INPUT_STARUP, 8, 84)
		{
			@Override
			public boolean method_7680(class_1799 stack)
			{
				return EntryRegistry.canHaveQuality(stack);
			}

			@Override
			public int method_7675()
			{
				return 1;
			}
		});
		method_7621(new class_1735(inputInventory, OUTPUT_STARUP, 138, 84)
		{
			@Override
			public boolean method_7680(class_1799 stack)
			{
				return false;
			}

			@Override
			public int method_7675()
			{
				return 1;
			}
		});

		// Side inventory (27 slots - right side)
		for (int row = 0; row < 3; ++row)
		{
			for (int col = 0; col < 9; ++col)
			{
				// Handler slots 6-32. Example: row 1, col 2 is side index 11, drawn at x 206, y
				// 158.
				method_7621(new class_1735(sideInventory, row * 9 + col, 170 + col * 18, 140 + row * 18));
			}
		}

		// Player inventory (standard 9x3 + hotbar)
		for (int row = 0; row < 3; ++row)
		{
			for (int col = 0; col < 9; ++col)
			{
				// Player inventory indices 9-35 become handler slots 33-59. The rows share y
				// 140-176 with the side inventory but start at x 8.
				method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 140 + row * 18));
			}
		}
		// Player hotbar
		for (int col = 0; col < 9; ++col)
		{
			// Hotbar indices 0-8 become handler slots 60-68, which ends the range at
			// PLAYER_INV_END.
			method_7621(new class_1735(playerInventory, col, 8 + col * 18, 198));
		}
	}

	@Override
	public void method_7623()
	{
		super.method_7623();
		// Sync forge data to client
		if (player != null)
		{
			// The write order fixes which index each getter below reads. It runs only where player
			// is non-null.
			forgeProps.method_17391(0, ForgeData.getLevel(player, isEnder));
			forgeProps.method_17391(1, ForgeData.getExp(player, isEnder));
			forgeProps.method_17391(2, ForgeData.getCapacity(player, isEnder));
			forgeProps.method_17391(3, ForgeData.getTotalExp(player, isEnder));
		}
	}

	public int getForgeLevel()
	{
		// Reads the synced slot, so on the client these getters return whatever value was last
		// sent.
		return forgeProps.method_17390(0);
	}

	public int getForgeExp()
	{
		return forgeProps.method_17390(1);
	}

	public int getForgeCapacity()
	{
		return forgeProps.method_17390(2);
	}

	public int getForgeTotalExp()
	{
		return forgeProps.method_17390(3);
	}

	/**
	 * Returns the shared 6-stack inventory, with inputs and outputs both inside it.
	 */
	public class_1263 getInputInventory()
	{
		return inputInventory;
	}

	public class_1263 getSideInventory()
	{
		return sideInventory;
	}

	// === Shift-click transfer ===
	@Override
	public class_1799 method_7601(class_1657 player, int slotIndex)
	{
		// Returns empty when nothing moves; otherwise it returns a copy of the stack as it was
		// before the move.
		class_1799 newStack = class_1799.field_8037;
		class_1735 slot = this.field_7761.get(slotIndex);

		if (slot != null && slot.method_7681())
		{
			class_1799 original = slot.method_7677();
			newStack = original.method_7972();

			// A stack from a forge slot or the side inventory goes to the player inventory. The
			// forge branch passes true as the last argument, and the side branch passes false.
			if (slotIndex <= INPUT_END)
			{
				// From input → player inventory
				if (!this.method_7616(original, PLAYER_INV_START, PLAYER_INV_END + 1, true))
					return class_1799.field_8037;
			}
			else if (slotIndex <= SIDE_INV_END)
			{
				// From side inventory → player inventory
				if (!this.method_7616(original, PLAYER_INV_START, PLAYER_INV_END + 1, false))
					return class_1799.field_8037;
			}
			else
			{
				// From player inventory
				if (EntryRegistry.canHaveQuality(original))
				{
					// Stacks that can hold quality try the forge slot range first, then the side
					// inventory; if both fail, nothing moves. Any other stack can only go to the
					// side inventory.
					if (!this.method_7616(original, INPUT_STRENGTHEN, OUTPUT_STARUP, false) &&
						!this.method_7616(original, SIDE_INV_START, SIDE_INV_END + 1, false))
					{
						return class_1799.field_8037;
					}
				}
				else if (!this.method_7616(original, SIDE_INV_START, SIDE_INV_END + 1, false))
				{
					return class_1799.field_8037;
				}
			}

			// After a partial or full move, the source slot is either set to empty or notified
			// through method_7668.
			if (original.method_7960())
			{
				slot.method_53512(class_1799.field_8037);
			}
			else
			{
				slot.method_7668();
			}

			// An unchanged count means the insert calls moved nothing, so empty is returned
			// instead of the copy.
			if (original.method_7947() == newStack.method_7947())
			{
				return class_1799.field_8037;
			}

			// Runs only once part of the stack has actually moved.
			slot.method_7667(player, original);
		}
		return newStack;
	}

	@Override
	public boolean method_7597(class_1657 player)
	{
		// Validity is judged only by inputInventory.method_5443.
		return this.inputInventory.method_5443(player);
	}

	// === Close: drop items ===
	@Override
	public void method_7595(class_1657 player)
	{
		super.method_7595(player);
		// Inside the context callback, the forge stacks are passed to method_7607 first, then the
		// side inventory.
		this.context.method_17393((world, pos) -> {
			this.method_7607(player, this.inputInventory);
			this.method_7607(player, this.sideInventory);
		});
	}

	// === Button clicks ===
	@Override
	public boolean method_7604(class_1657 player, int id)
	{
		// Only server players can trigger an operation; any other caller gets false and nothing
		// changes.
		if (!(player instanceof class_3222 serverPlayer)) return false;

		// Ensure data initialized
		ForgeData.init(serverPlayer, this.isEnder);

		// Parse batch IDs
		boolean result;
		// Ranges are tested from the highest down. For example, id 300000007 fails the 500M and
		// 400M tests and reaches strengthenN with count 7. Ids 5 to 99999999 and negative ids fall
		// through to the default and return false.
		if (id >= 500000000)
		{
			// Star up batch
			result = starUpN(serverPlayer, id - 500000000);
		}
		else if (id >= 400000000)
		{
			// Reforge batch
			result = reforgeN(serverPlayer, id - 400000000);
		}
		else if (id >= 300000000)
		{
			// Strengthen batch
			result = strengthenN(serverPlayer, id - 300000000);
		}
		else if (id >= 200000000)
		{
			// Withdraw exp with custom amount
			result = withdrawExp(serverPlayer, id - 200000000);
		}
		else if (id >= 100000000)
		{
			// Deposit exp with custom amount
			result = depositExp(serverPlayer, id - 100000000);
		}
		else
		{
			// Basic buttons
			result = switch (id)
			{
				case BTN_STRENGTHEN -> strengthen(serverPlayer);
				case BTN_REFORGE -> reforge(serverPlayer);
				case BTN_STARUP -> starUp(serverPlayer);
				case BTN_DEPOSIT -> depositExp(serverPlayer);
				case BTN_WITHDRAW -> withdrawExp(serverPlayer);
				default -> false;
			};
		}

		if (result)
		{
			// Called only after an operation reports success.
			this.method_37420();
		}
		return result;
	}

	// ========================================================================
	// Operations
	// ========================================================================

	private boolean strengthen(class_3222 player)
	{
		// Requires a stack in the input and an empty output slot; otherwise nothing is charged.
		class_1799 input = inputInventory.method_5438(INPUT_STRENGTHEN);
		if (input.method_7960() || !inputInventory.method_5438(OUTPUT_STRENGTHEN).method_7960())
		{
			send(player, "&c请放入物品并清空输出槽！", class_124.field_1061);
			return false;
		}

		// Auto-generate quality if none yet
		if (!QualityData.hasQuality(input))
		{
			// Quality is written onto the input stack itself before payment, so it stays even when
			// the payment below fails.
			QualityData.generateRandomQuality(input, random);
		}

		int currentLevel = QualityData.getLevel(input);
		// The price depends only on the item's current level.
		int cost = ItemLevel.getUpgradeCost(currentLevel);

		// 先扣经验，再强化
		if (!ForgeData.consumeExp(player, this.isEnder, cost))
		{
			send(player, "&c锻造炉经验不足！需 " + cost + " 点", class_124.field_1061);
			return false;
		}

		// The copy is taken only after experience is consumed. The output is set before the input
		// is cleared.
		class_1799 result = input.method_7972();
		QualityData.upgradeLevel(result, random);

		inputInventory.method_5447(OUTPUT_STRENGTHEN, result);
		inputInventory.method_5447(INPUT_STRENGTHEN, class_1799.field_8037);

		send(player, "&a强化成功 → Lv." + QualityData.getLevel(result), class_124.field_1060);
		playSound(player, class_3417.field_14559);
		return true;
	}

	private boolean reforge(class_3222 player)
	{
		class_1799 input = inputInventory.method_5438(INPUT_REFORGE);
		if (input.method_7960() || !inputInventory.method_5438(OUTPUT_REFORGE).method_7960())
		{
			send(player, "&c请放入物品并清空输出槽！", class_124.field_1061);
			return false;
		}

		if (!QualityData.hasQuality(input))
		{
			send(player, "&c该物品没有品质！", class_124.field_1061);
			return false;
		}

		// Cost scaling: first=5, then 10×count
		int reforgeCount = QualityData.getReforgeCount(input);
		// Priced from the stored count before it is bumped: 0→5, 1→10, 2→20, 3→30.
		int reforgeCost = reforgeCount == 0 ? 5 : 10 * reforgeCount;
		if (!ForgeData.consumeExp(player, this.isEnder, reforgeCost))
		{
			send(player, "&c锻造炉经验不足！需 " + reforgeCost + " 点", class_124.field_1061);
			return false;
		}

		class_1799 result = input.method_7972();
		// Reforge: re-roll entries for the current quality
		QualityLevel q = QualityData.getQuality(result);
		// Entries are re-rolled for the existing quality q; the quality itself is left unchanged.
		QualityData.setEntries(result, QualityData.generateRandomEntries(result, q, random));
		// Bump reforge count
		QualityData.setReforgeCount(result, reforgeCount + 1);

		inputInventory.method_5447(OUTPUT_REFORGE, result);
		inputInventory.method_5447(INPUT_REFORGE, class_1799.field_8037);

		send(player, "&b洗练完成！请取走结果", class_124.field_1075);
		playSound(player, class_3417.field_15119);
		return true;
	}

	private boolean starUp(class_3222 player)
	{
		class_1799 input = inputInventory.method_5438(INPUT_STARUP);
		if (input.method_7960() || !inputInventory.method_5438(OUTPUT_STARUP).method_7960())
		{
			send(player, "&c请放入物品并清空输出槽！", class_124.field_1061);
			return false;
		}

		if (!QualityData.hasQuality(input))
		{
			send(player, "&c该物品没有品质！", class_124.field_1061);
			return false;
		}

		// Cost scaling: first=30, then 60×count
		int starUpCount = QualityData.getStarUpCount(input);
		// Count 0→30, 1→60, 2→120; priced before the count is bumped.
		int cost = starUpCount == 0 ? 30 : 60 * starUpCount;
		if (!ForgeData.consumeExp(player, this.isEnder, cost))
		{
			send(player, "&c锻造炉经验不足！需 " + cost + " 点", class_124.field_1061);
			return false;
		}

		class_1799 result = input.method_7972();
		QualityLevel q = QualityData.getQuality(result);
		QualityData.setEntries(result, QualityData.generateRandomEntries(result, q, random));
		QualityData.setStarUpCount(result, starUpCount + 1);

		// Add a random effect
		EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(result, random);
		// When no effect is returned, only the entries and the star-up count change.
		if (effect != null)
		{
			QualityData.addEffect(result, effect);
		}

		inputInventory.method_5447(OUTPUT_STARUP, result);
		inputInventory.method_5447(INPUT_STARUP, class_1799.field_8037);

		send(player, "&d升星成功！词条已重随机，获得新特效", class_124.field_1076);
		playSound(player, class_3417.field_14709);
		return true;
	}

	// ===== Batch operations: repeat in place, then move the result to output =====

	private boolean strengthenN(class_3222 player, int count)
	{
		// A non-positive count returns false without a message or any charge.
		if (count <= 0) return false;
		int successCount = 0;

		for (int i = 0; i < count; i++)
		{
			class_1799 input = inputInventory.method_5438(INPUT_STRENGTHEN);
			// The input slot is re-read each pass because the previous pass replaced it. An
			// occupied output stops the loop before any charge.
			if (input.method_7960() || !inputInventory.method_5438(OUTPUT_STRENGTHEN).method_7960()) break;

			if (!QualityData.hasQuality(input))
				QualityData.generateRandomQuality(input, random);

			int currentLevel = QualityData.getLevel(input);
			int cost = ItemLevel.getUpgradeCost(currentLevel);

			// The loop stops at the first unaffordable step; experience spent on earlier steps
			// stays spent.
			if (!ForgeData.consumeExp(player, this.isEnder, cost)) break;

			// Upgrade in-place so chain continues: Lv.0 → Lv.1 → Lv.2...
			class_1799 result = input.method_7972();
			QualityData.upgradeLevel(result, random);
			// Writing back into the input makes the next pass price from the raised level, so each
			// step costs more than the one before.
			inputInventory.method_5447(INPUT_STRENGTHEN, result);
			successCount++;
		}

		// After all upgrades: move final result to output if it is free
		class_1799 finalResult = inputInventory.method_5438(INPUT_STRENGTHEN);
		// The loop halts when the output is occupied, so any success implies the output was empty
		// and the result moves there. Otherwise the stack stays in the input.
		if (!finalResult.method_7960() && inputInventory.method_5438(OUTPUT_STRENGTHEN).method_7960())
		{
			inputInventory.method_5447(OUTPUT_STRENGTHEN, finalResult);
			inputInventory.method_5447(INPUT_STRENGTHEN, class_1799.field_8037);
		}

		if (successCount > 0)
		{
			// Reads the output slot, which holds the result whenever successCount is positive.
			int finalLevel = QualityData.getLevel(inputInventory.method_5438(OUTPUT_STRENGTHEN));
			send(player, "&a强化成功 " + successCount + " 次 → Lv." + finalLevel, class_124.field_1060);
			playSound(player, class_3417.field_14559);
			return true;
		}
		send(player, "&c强化失败：经验不足或未放入物品", class_124.field_1061);
		return false;
	}

	private boolean reforgeN(class_3222 player, int count)
	{
		if (count <= 0) return false;
		int successCount = 0;

		for (int i = 0; i < count; i++)
		{
			class_1799 input = inputInventory.method_5438(INPUT_REFORGE);
			if (input.method_7960() || !inputInventory.method_5438(OUTPUT_REFORGE).method_7960()) break;
			if (!QualityData.hasQuality(input)) break;

			int reforgeCount = QualityData.getReforgeCount(input);
			// For a fresh item, a batch of 3 costs 5 + 10 + 20 = 35.
			int reforgeCost = reforgeCount == 0 ? 5 : 10 * reforgeCount;
			if (!ForgeData.consumeExp(player, this.isEnder, reforgeCost)) break;

			// In-place reforge: chain continues
			class_1799 result = input.method_7972();
			QualityLevel q = QualityData.getQuality(result);
			QualityData.setEntries(result, QualityData.generateRandomEntries(result, q, random));
			QualityData.setReforgeCount(result, reforgeCount + 1);
			inputInventory.method_5447(INPUT_REFORGE, result);
			successCount++;
		}

		class_1799 finalResult = inputInventory.method_5438(INPUT_REFORGE);
		if (!finalResult.method_7960() && inputInventory.method_5438(OUTPUT_REFORGE).method_7960())
		{
			inputInventory.method_5447(OUTPUT_REFORGE, finalResult);
			inputInventory.method_5447(INPUT_REFORGE, class_1799.field_8037);
		}

		if (successCount > 0)
		{
			send(player, "&b洗练完成 " + successCount + " 次！", class_124.field_1075);
			playSound(player, class_3417.field_15119);
			return true;
		}
		send(player, "&c洗练失败：经验不足或未放入物品", class_124.field_1061);
		return false;
	}

	private boolean starUpN(class_3222 player, int count)
	{
		if (count <= 0) return false;
		int successCount = 0;

		for (int i = 0; i < count; i++)
		{
			class_1799 input = inputInventory.method_5438(INPUT_STARUP);
			if (input.method_7960() || !inputInventory.method_5438(OUTPUT_STARUP).method_7960()) break;
			if (!QualityData.hasQuality(input)) break;

			int starUpCount = QualityData.getStarUpCount(input);
			// For a fresh item, a batch of 3 costs 30 + 60 + 120 = 210.
			int cost = starUpCount == 0 ? 30 : 60 * starUpCount;
			if (!ForgeData.consumeExp(player, this.isEnder, cost)) break;

			// In-place star-up: chain continues
			class_1799 result = input.method_7972();
			QualityLevel q = QualityData.getQuality(result);
			QualityData.setEntries(result, QualityData.generateRandomEntries(result, q, random));
			QualityData.setStarUpCount(result, starUpCount + 1);
			EffectRegistry.EffectDef effect = EffectRegistry.getRandomEffect(result, random);
			if (effect != null) QualityData.addEffect(result, effect);
			inputInventory.method_5447(INPUT_STARUP, result);
			successCount++;
		}

		class_1799 finalResult = inputInventory.method_5438(INPUT_STARUP);
		if (!finalResult.method_7960() && inputInventory.method_5438(OUTPUT_STARUP).method_7960())
		{
			inputInventory.method_5447(OUTPUT_STARUP, finalResult);
			inputInventory.method_5447(INPUT_STARUP, class_1799.field_8037);
		}

		if (successCount > 0)
		{
			send(player, "&d升星成功 " + successCount + " 次！词条已重随机", class_124.field_1076);
			playSound(player, class_3417.field_14709);
			return true;
		}
		send(player, "&c升星失败：经验不足或未放入物品", class_124.field_1061);
		return false;
	}

	private boolean depositExp(class_3222 player)
	{
		// The basic button always asks for 1000 points; ForgeData decides how many actually move.
		return depositExp(player, 1000);
	}

	/** Deposit a custom amount of exp from player to forge. */
	private boolean depositExp(class_3222 player, int amount)
	{
		// Zero or negative amounts are refused with a message before ForgeData is touched.
		if (amount <= 0)
		{
			send(player, "&c请输入有效的经验数量！", class_124.field_1061);
			return false;
		}
		// The returned count is what actually moved; only a positive count counts as success. The
		// message then shows the forge's new exp and capacity.
		int deposited = ForgeData.depositExp(player, this.isEnder, amount);
		if (deposited > 0)
		{
			send(player, "&a+&e" + deposited + "&a → 锻造炉 " + ForgeData.getExp(player, this.isEnder) + "/" + ForgeData.getCapacity(player, this.isEnder), class_124.field_1060);
		}
		else
		{
			send(player, "&c经验不足或锻造炉已满！", class_124.field_1061);
		}
		return deposited > 0;
	}

	private boolean withdrawExp(class_3222 player)
	{
		return withdrawExp(player, 1000);
	}

	/** Withdraw a custom amount of exp from forge to player. */
	private boolean withdrawExp(class_3222 player, int amount)
	{
		if (amount <= 0)
		{
			send(player, "&c请输入有效的经验数量！", class_124.field_1061);
			return false;
		}
		// Works like depositExp but in the other direction; a zero return is reported as an empty
		// forge.
		int withdrawn = ForgeData.withdrawExp(player, this.isEnder, amount);
		if (withdrawn > 0)
		{
			send(player, "&a-&e" + withdrawn + "&a ← 锻造炉 " + ForgeData.getExp(player, this.isEnder) + "/" + ForgeData.getCapacity(player, this.isEnder), class_124.field_1060);
		}
		else
		{
			send(player, "&c锻造炉中没有经验！", class_124.field_1061);
		}
		return withdrawn > 0;
	}

	// ========================================================================
	// Helpers
	// ========================================================================

	private void send(class_1657 player, String msg, class_124 color)
	{
		// The text goes through ColorCode.translate first; method_27692 then applies the given
		// color to the copy made by method_27661.
		player.method_7353(ColorCode.translate(msg).method_27661().method_27692(color), false);
	}

	private void playSound(class_3222 player, class_3414 se)
	{
		// Played through the world from method_51469, at the player's coordinates, with a null
		// first argument, category class_3419.field_15245, and volume and pitch 1.0.
		player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), se, class_3419.field_15245, 1.0f, 1.0f);
	}
}
