// Stand-in for Forge's RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiOverlayEvent {
    public static class Post extends RenderGuiOverlayEvent {
        private final GuiGraphics guiGraphics;

        /**
         * Graphics only; Forge's event also carries the overlay.
         */
        public Post(GuiGraphics guiGraphics) {
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }
    }
}
