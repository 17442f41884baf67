/*
 * Draws a row of kill icons centered near the bottom of the screen, with a "weapon / target"
 * subtitle under it, and plays a sound on each kill. triggerKillIcon appends an icon, re-spaces
 * the whole row and resets the chain timer. The overlay handler runs every frame: once 3 s pass
 * with no new kill, it clears the names and schedules a staggered fade. After that it animates,
 * moves, draws and removes icons. The icon list, chain timer and fading flag are static state
 * shared by these methods on the client thread. Sizes and colors come from the cached Config
 * fields.
 */
package org.solrovex.gd656killicon.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.solrovex.gd656killicon.Config;
import org.solrovex.gd656killicon.Gd656killicon;
import org.slf4j.Logger;

/**
 * 在击杀时在屏幕中央下方显示击杀图标的渲染器
 */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "gd656killicon", value = Dist.CLIENT)
public class KillIconRenderer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation KILL_ICON = ResourceLocation.fromNamespaceAndPath("gd656killicon", "textures/gui/kill_icon.png");

    // 单个图标的信息类
    private static class KillIconInstance {
        /**
         * startTime drives the 500 ms grow-in; fadeStartTime stays -1 until startFadeOutSequence
         * assigns it, and until then alpha stays at 1.
         */
        public final long startTime;     // 开始显示的时间
        public float brightness;               // 当前亮度 (从4逐渐降到1)
        public float scale;                   // 当前缩放 (从1.5逐渐降到1)
        public float alpha;                   // 当前透明度 (从1逐渐降到0)
        /**
         * prevX is where the current slide started, targetX where it ends, and
         * positionAnimationStart when it began; updatePosition eases between them over 300 ms.
         */
        public float prevX;                  // 位置动画起点的X坐标
        public float currentX;               // 当前X坐标
        public float targetX;                // 目标X坐标
        public final float baseY;            // y坐标
        public long positionAnimationStart;  // 位置动画开始时间
        public long fadeStartTime = -1; // 渐隐开始时间，初始为-1

        public KillIconInstance(long startTime, float initialX, float baseY) {
            this.startTime = startTime;
            this.baseY = baseY;
            this.brightness = 4.0f;  // 初始亮度
            this.scale = 1.5f;
            this.alpha = 1.0f;
            this.prevX = initialX;        // 初始化prevX
            this.currentX = initialX;
            this.targetX = initialX;
            this.positionAnimationStart = System.currentTimeMillis(); // 初始化动画开始时间
        }
    }

    /**
     * Ordered oldest first and newest last; the list index sets both an icon's slot in the row and
     * its place in the fade order.
     */
    private static final List<KillIconInstance> activeIcons = new ArrayList<>();

    // 最新的武器和目标名称
    private static String latestWeaponName = "";
    private static String latestTargetName = "";
    private static final int VERTICAL_OFFSET = -50;

    //连杀时间，默认3秒内的击杀算作连杀
    private static long lastKillTime = 0;
    /**
     * A kill more than this many milliseconds after lastKillTime ends the chain, which clears the
     * subtitle and starts the fade.
     */
    private static final int KILL_CHAIN_TIMEOUT = 3000; // 3秒
    // 记录是否已经开始全体渐隐
    private static boolean isFadingOutAll = false;

    /**
     * More than 9 icons brings in the 75 ms step, and 20 or more brings in the 10 ms step, so
     * large chains clear faster.
     */
    private static final int VISIBLE_THRESHOLD = 9; // 超过此数量时开始渐隐
    private static long FAST_FADE_INTERVAL = 75;  // 快速渐隐的间隔
    private static final long NORMAL_FADE_INTERVAL = 150;
    private static final int HIGH_VOLUME_THRESHOLD = 20;
    private static long ULTRA_FAST_INTERVAL = 10;  // 用于爆炸式渐隐的间隔

    /**
     * 更新所有图标的目标位置
     */
    private static void updateAllIconTargetPositions() {
        if (activeIcons.isEmpty()) return;

        // Reads the window width each call, so targets follow the current screen size at the
        // moment of the call.
        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int iconSize = Config.killIconSize;
        float centerX = screenWidth / 2.0f;  // 屏幕中央
        float iconSpacing = iconSize * 1.25f;  // 图标之间的间距，为图标宽度的1.25倍

        // 重新计算所有图标的目标位置
        for (int i = 0; i < activeIcons.size(); i++) {
            KillIconInstance icon = activeIcons.get(i);
            // 计算偏移量，使图标围绕中心点排列
            // 例如3个图标: -1, 0, 1 的偏移量
            float position = i - (activeIcons.size() - 1) / 2.0f;
            float newTargetX = centerX + position * iconSpacing - iconSize / 2.0f;

            // 只有当目标位置发生显著变化时才更新
            if (Math.abs(icon.targetX - newTargetX) > 1.0f) {
                // 开始平滑动画到新位置
                icon.prevX = icon.currentX;  // 记录当前位置
                // Restarts the slide only for moves of more than 1 pixel, so tiny changes don't
                // reset an icon's animation.
                icon.targetX = newTargetX;
                icon.positionAnimationStart = System.currentTimeMillis();
            }
        }
    }

    /**
     * 触发击杀图标显示
     */
    public static void triggerKillIcon(String weaponName, String targetName) {
        Minecraft mc = Minecraft.m_91087_();
        int screenWidth = mc.m_91268_().m_85445_();
        int iconSize = Config.killIconSize;

        // 创建新的图标实例
        KillIconInstance newIcon = new KillIconInstance(
            System.currentTimeMillis(),
            screenWidth / 2.0f - iconSize / 2.0f,
            mc.m_91268_().m_85446_() - 70 + VERTICAL_OFFSET
        );
        // Each new icon starts at the screen center and then slides into the slot that
        // updateAllIconTargetPositions gives it.
        activeIcons.add(newIcon);

        // 如果图标数量超过阈值，启动渐隐
        if (activeIcons.size() > VISIBLE_THRESHOLD) {
            startFadeOutSequence(System.currentTimeMillis());
        }

        // 根据图标数量调整渐隐间隔
        if (activeIcons.size() >= HIGH_VOLUME_THRESHOLD) {
            // 爆炸式渐隐
            startFadeOutSequence(System.currentTimeMillis());
        } else if (activeIcons.size() > VISIBLE_THRESHOLD) {
            startFadeOutSequence(System.currentTimeMillis());
        }

        // 更新所有图标的位置
        updateAllIconTargetPositions();

        // 更新最后击杀时间和状态
        lastKillTime = System.currentTimeMillis();
        // Clearing the flag lets renderKillIcon schedule the fade again once this chain times out,
        // which replaces any fade times set above.
        isFadingOutAll = false;

        // These stay shown until the chain times out, and each kill overwrites them, so only the
        // latest kill is described.
        latestWeaponName = weaponName;
        latestTargetName = targetName;

        // 播放击杀音效
        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(Gd656killicon.KILL_SOUND.get(), 1.0F));
    }

    /**
     * 在GUI渲染时处理击杀图标的显示和动画
     */
    @SubscribeEvent
    public static void renderKillIcon(RenderGuiOverlayEvent.Post event) {
        GuiGraphics guiGraphics = event.getGuiGraphics();
        PoseStack poseStack = guiGraphics.m_280168_();
        long currentTime = System.currentTimeMillis();

        // 检查是否超过了连杀时间
        boolean chainEnded = (currentTime - lastKillTime) > KILL_CHAIN_TIMEOUT;

        // 如果连杀结束，清除最新武器和目标名称
        if (chainEnded) {
            // Emptying the names is what hides the subtitle, because renderSubtitles returns early
            // on an empty string.
            latestWeaponName = "";
            latestTargetName = "";

            // 如果还没开始渐隐所有图标，现在开始
            if (!activeIcons.isEmpty() && !isFadingOutAll) {
                // The flag set inside startFadeOutSequence stops this from rescheduling fades on
                // every later frame.
                startFadeOutSequence(currentTime);
            }
        }

        // 渲染所有图标
        renderIcons(guiGraphics, poseStack, currentTime);

        // 渲染武器和目标名称
        renderSubtitles(guiGraphics);

    }

    /**
     * 启动全部图标的渐隐序列
     * @param currentTime 当前系统时间
     */
    private static void startFadeOutSequence(long currentTime) {
        // Assigns a fadeStartTime to every current icon, newest first; the steps grow from 10 ms
        // to 75 ms to 150 ms.
        isFadingOutAll = true;

        int totalIcons = activeIcons.size();

        // 定义不同阶段的处理数量
        int ultraFastCount = Math.max(0, totalIcons - HIGH_VOLUME_THRESHOLD);
        // Example with 25 icons: 5 ultra-fast, 11 fast and 9 normal; with 9 or fewer icons, all of
        // them are normal.
        int fastCount = Math.max(0, totalIcons - ultraFastCount - VISIBLE_THRESHOLD);
        int normalCount = totalIcons - ultraFastCount - fastCount;

        // 为每个图标设置渐隐开始时间
        for (int i = 0; i < totalIcons; i++)
        {
            // 从尾部开始处理
            int reverseIndex = totalIcons - 1 - i;
            // Counting from the tail means the newest icon fades first and the oldest last.
            KillIconInstance icon = activeIcons.get(reverseIndex);

            if (i < ultraFastCount) {
                // 爆炸式渐隐
                icon.fadeStartTime = currentTime + (i * ULTRA_FAST_INTERVAL);
            } else if (i < ultraFastCount + fastCount) {
                // 快速渐隐部分
                int indexInPhase = i - ultraFastCount;
                // For 25 icons, the first fast icon starts at +50 ms, the first normal one at +875
                // ms (50 + 11×75), and the oldest at +2075 ms.
                icon.fadeStartTime = currentTime +
                    (ultraFastCount * ULTRA_FAST_INTERVAL) +
                    (indexInPhase * FAST_FADE_INTERVAL);
            } else {
                // 正常渐隐部分
                int indexInPhase = i - ultraFastCount - fastCount;
                icon.fadeStartTime = currentTime +
                    (ultraFastCount * ULTRA_FAST_INTERVAL) +
                    (fastCount * FAST_FADE_INTERVAL) +
                    (indexInPhase * NORMAL_FADE_INTERVAL);
            }
        }
    }

    /**
     * 渲染和处理所有击杀图标
     */
    private static void renderIcons(GuiGraphics guiGraphics, PoseStack poseStack, long currentTime) {
        if (activeIcons.isEmpty()) return;

        // Blending must be on for the alpha in the shader color to take effect; it is turned off
        // again once every icon is drawn.
        RenderSystem.enableBlend();
        Iterator<KillIconInstance> iterator = activeIcons.iterator();
        int iconSize = Config.killIconSize;

        while (iterator.hasNext()) {
            KillIconInstance icon = iterator.next();
            long elapsed = currentTime - icon.startTime;

            // 更新图标动画状态
            updateIconAnimation(icon, elapsed, currentTime);

            // 如果图标已完全透明，移除它
            if (icon.alpha <= 0.0f) {
                // updateAllIconTargetPositions only reads the list by index and never changes its
                // structure, so this iterator stays valid after the call.
                iterator.remove();
                updateAllIconTargetPositions(); // 更新剩余图标位置
                continue;
            }

            // 更新位置动画
            updatePosition(icon, currentTime);

            // 渲染图标
            renderSingleIcon(guiGraphics, poseStack, icon, iconSize);
        }

        // Resets the shader color so later GUI drawing isn't tinted by the last icon's brightness
        // or alpha.
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f); // 恢复着色颜色
        RenderSystem.disableBlend();
    }

    /**
     * 更新单个图标的动画状态
     */
    private static void updateIconAnimation(KillIconInstance icon, long elapsed, long currentTime) {
        final int GRADIENT_DURATION = 500;

        // 阶段1：渐变效果
        if (elapsed < GRADIENT_DURATION) {
            float progress = Mth.m_14036_(elapsed / (float)GRADIENT_DURATION, 0.0f, 1.0f);
            // A cubic ease-out: at 250 ms, progress is 0.5 and the eased value is 0.875, so most
            // of the shrink and dimming happens early.
            float easedProgress = 1.0f - (float)Math.pow(1.0f - progress, 3);
            icon.scale = Mth.m_14179_(easedProgress, 1.5f, 1.0f);
            icon.brightness = Mth.m_14179_(easedProgress, 4.0f, 1.0f);
        }

        // 阶段2：处理渐隐
        if (icon.fadeStartTime != -1 && currentTime >= icon.fadeStartTime) {
            long fadeElapsed = currentTime - icon.fadeStartTime;
            // The fade length in ticks times 50 gives milliseconds: with the default 20, an icon
            // is at alpha 0.5 after 500 ms and is removed at 1000 ms.
            float fadeProgress = Math.min((float)fadeElapsed / (Config.killIconFadeTime * 50), 1.0f);
            icon.alpha = 1.0f - fadeProgress;
        }
    }

    /**
     * 更新图标的位置动画
     */
    private static void updatePosition(KillIconInstance icon, long currentTime) {
        // Once progress reaches 1, currentX equals targetX, and this check skips further work
        // until a new target is set.
        if (Math.abs(icon.currentX - icon.targetX) > 0.1f) {
            long moveElapsed = currentTime - icon.positionAnimationStart;
            float progress = Math.min(moveElapsed / 300.0f, 1.0f);
            // A quadratic ease-out: 150 ms into the 300 ms slide, progress is 0.5 and the eased
            // value is 0.75.
            float easedProgress = 1.0f - (1.0f - progress) * (1.0f - progress);
            icon.currentX = Mth.m_14179_(easedProgress, icon.prevX, icon.targetX);
        }
    }

    /**
     * 渲染单个图标
     */
    private static void renderSingleIcon(GuiGraphics guiGraphics, PoseStack poseStack, KillIconInstance icon, int iconSize) {
        // Shifts the origin so the scaled icon stays centered on its slot: size 24 at scale 1.5
        // gives 36, so the offset is -6 on both axes.
        int scaledSize = (int)(iconSize * icon.scale);
        int offsetX = (iconSize - scaledSize) / 2;
        int offsetY = (iconSize - scaledSize) / 2;

        // A brightness above 1 multiplies the texture color, giving the bright flash that fades
        // back to normal.
        RenderSystem.setShaderColor(icon.brightness, icon.brightness, icon.brightness, icon.alpha);

        poseStack.m_85836_();
        poseStack.m_252880_(icon.currentX + offsetX, icon.baseY + offsetY, 0.0f);
        poseStack.m_85841_(icon.scale, icon.scale, 1.0f);

        guiGraphics.m_280163_(KILL_ICON, 0, 0, 0.0f, 0.0f, iconSize, iconSize, iconSize, iconSize);

        poseStack.m_85849_();
    }

    /**
     * 渲染武器和目标名称
     */
    private static void renderSubtitles(GuiGraphics guiGraphics) {
        // Shows nothing unless both names are set, which means no text before the first kill or
        // after the chain ends.
        if (latestWeaponName.isEmpty() || latestTargetName.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;

        // 创建带颜色的文本
        Component fullText = Component.m_237113_("你 使用 ")
            .m_7220_(Component.m_237113_(latestWeaponName)
                .m_130948_(Style.f_131099_
                    .m_178520_(Config.weaponColor)
                    .m_131136_(true)))  // 使用配置的武器颜色
            .m_130946_(" 击败了 ")
            .m_7220_(Component.m_237113_(latestTargetName)
                .m_130948_(Style.f_131099_
                    .m_178520_(Config.targetColor)
                    .m_131136_(true)));  // 使用配置的目标颜色

        int screenWidth = mc.m_91268_().m_85445_();
        // This is 40 pixels below the icon row, whose baseY uses the same value minus 120 rather
        // than minus 80.
        int textY = mc.m_91268_().m_85446_() - 30 + VERTICAL_OFFSET;

        // 计算完整文本的宽度并居中
        int totalWidth = font.m_92852_(fullText);
        // Centers the whole multi-colored line, measured as one component: a 100-pixel-wide text
        // on a 320-wide screen starts at x = 110.
        int textX = (screenWidth / 2) - (totalWidth / 2);

        // 渲染彩色文本
        RenderSystem.enableBlend();
        guiGraphics.m_280614_(font, fullText, textX, textY, -1, false);
        RenderSystem.disableBlend();
    }
}
