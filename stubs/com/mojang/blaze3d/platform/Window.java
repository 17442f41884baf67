// Stand-in for Mojang's game window: 854x480 at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() {
        return 854 / 2;
    }

    public int m_85446_() {
        return 480 / 2;
    }
}
