// Paper API stand-in: called members only.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Objects;

import net.kyori.adventure.text.Component;

public interface ItemMeta extends Cloneable {

    Component displayName();

    void displayName(Component displayName);

    List<Component> lore();

    void lore(List<Component> lore);

    ItemMeta clone();

    class Data implements ItemMeta {

        private Component displayName;
        private List<Component> lore;

        @Override
        public Component displayName() {
            return displayName;
        }

        @Override
        public void displayName(Component displayName) {
            this.displayName = displayName;
        }

        @Override
        public List<Component> lore() {
            return lore;
        }

        @Override
        public void lore(List<Component> lore) {
            this.lore = lore;
        }

        /**
         * Shallow: the clone shares this lore list, whereas Paper's meta copies lore lists on get,
         * set and clone.
         */
        @Override
        public ItemMeta clone() {
            try {
                return (ItemMeta) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Data data && Objects.equals(displayName, data.displayName) && Objects.equals(lore, data.lore);
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore);
        }
    }
}
