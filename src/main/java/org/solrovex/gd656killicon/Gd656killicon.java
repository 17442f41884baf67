/*
 * Registers the kill sound, the common config and the network channel when the mod is constructed,
 * then listens on the Forge bus for living-entity deaths. When the entity behind the damage source
 * is a server player, it sends that player a KillPacket holding the name of their main-hand item
 * and the victim's display name. The packet therefore goes only to the killer, never to the victim
 * or to other players.
 */
package org.solrovex.gd656killicon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.solrovex.gd656killicon.network.KillPacket;
import org.solrovex.gd656killicon.network.NetworkHandler;

@Mod("gd656killicon")
public class Gd656killicon {
    private static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "gd656killicon");

    // 击杀音效
    public static final RegistryObject<SoundEvent> KILL_SOUND = SOUND_EVENTS.register("kill_sound",
            () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("gd656killicon", "kill_sound")));

    public Gd656killicon() {
        // Hooks the sound register to the mod event bus during construction, before registries are
        // filled; KILL_SOUND resolves only once that registration has run.
        SOUND_EVENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        NetworkHandler.register();
        // Registers this instance rather than the class, so the non-static onLivingDeath is picked
        // up; without it no kill packets are ever sent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    // 玩家击杀时通知该玩家
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Only a ServerPlayer passes this check; a mob killer or a source with no entity behind it
        // sends nothing.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            NetworkHandler.sendToClient(new KillPacket(player.m_21205_().m_41786_().getString(),
                    event.getEntity().m_5446_().getString()), player);
        }
    }
}
