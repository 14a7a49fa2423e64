/*
 * Holds one mutable static setting, the chain dig radius, which starts at 1.
 */
package net.eq;

public class EQConfig {
    // 连锁挖矿半径
    public static int chainDigRadius = 1;
}
