// Stand-in for Minecraft's DefaultedList (yarn name), not the game's code.
package net.minecraft;

public class class_2371<E> extends java.util.ArrayList<E> {}
