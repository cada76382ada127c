// Stand-in for the Bukkit API: chat colours, written as the Minecraft colour codes a, 6 and c.
package org.bukkit;

/**
 * Bukkit has many more colours. Here the ordinal picks the code, so order matters.
 */
public enum ChatColor {
    GREEN, GOLD, RED;

    @Override
    public String toString() {
        return "\u00a7" + "a6c".charAt(ordinal());
    }
}
