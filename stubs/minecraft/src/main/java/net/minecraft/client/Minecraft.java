// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the client. Its tick runs the
// world, the keys (attack, use, Escape) and the tick events; a frame draws the world's debug gizmos, the HUD and the
// open screen and prints what was drawn. Input comes from the command reader of net.minecraft.client.main.Main.
package net.minecraft.client;

import java.io.PrintStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.Queue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import javasound.standin.StandInMixerProvider;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.debug.EntityHitboxDebugRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public Entity crosshairPickEntity;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Gui gui = new Gui(new Hud(this));
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final Camera camera = new Camera();
    public final GameRenderer gameRenderer = new GameRenderer(this);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final EntityHitboxDebugRenderer hitboxDebugRenderer = new EntityHitboxDebugRenderer(this);
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer();
    private final AvatarRenderer avatarRenderer = new AvatarRenderer();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PrintStream out;
    private ClientPacketListener connection;
    private int frames;
    private GuiGraphicsExtractor lastGui;

    public Minecraft(PrintStream out) {
        this.out = out;
        instance = this;
        StandInMixerProvider.output = this::print;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void print(String line) {
        out.println(line);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public Camera getCamera() {
        return camera;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /**
     * Only the glow effect counts here; the game also outlines players for a spectator holding the
     * spectator-outline key.
     */
    public boolean shouldEntityAppearGlowing(Entity entity) {
        return entity.isCurrentlyGlowing();
    }

    public GuiGraphicsExtractor lastGui() {
        return lastGui;
    }

    public void setScreenAndShow(Screen screen) {
        Screen old = gui.screen();
        if (old != null) {
            old.removed();
        }
        // Unlike the game's setScreen, key mappings are not released when a screen opens, so a key
        // held before stays down until its release reaches keyPress.
        gui.setScreen(screen);
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
        printScreen();
    }

    public void printScreen() {
        Screen screen = gui.screen();
        if (screen == null) {
            print("screen none");
            return;
        }
        print("screen " + screen.getClass().getSimpleName() + " \"" + Font.strip(screen.getTitle().getString()) + "\"");
        for (GuiEventListener child : screen.children()) {
            print("  widget " + (child instanceof AbstractWidget widget ? widget.describe() : child.getClass().getSimpleName()));
        }
    }

    public void joinWorld(String playerName) {
        level = new ClientLevel();
        player = new LocalPlayer(playerName);
        gameMode = new MultiPlayerGameMode();
        connection = new ClientPacketListener();
        connection.addPlayerInfo(player.getUUID());
        level.addEntity(player);
        print("joined as " + playerName);
        for (ClientPlayConnectionEvents.Join listener : ClientPlayConnectionEvents.JOIN.listeners()) {
            listener.onPlayReady(connection, null, this);
        }
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        for (ClientPlayConnectionEvents.Disconnect listener : ClientPlayConnectionEvents.DISCONNECT.listeners()) {
            listener.onPlayDisconnect(connection, this);
        }
        level = null;
        player = null;
        gameMode = null;
        connection = null;
        hitResult = null;
        crosshairPickEntity = null;
        setScreenAndShow(null);
        print("disconnected");
    }

    /** A key from the keyboard or mouse: the open screen gets it, else the key mappings (and Escape pauses). */
    public void keyPress(InputConstants.Key key, boolean pressed) {
        Screen screen = gui.screen();
        // Mouse buttons bypass an open screen and reach the key mappings; in the game a click with
        // a screen open goes to the screen instead.
        if (screen != null && key.type() != InputConstants.Type.MOUSE) {
            KeyMapping.set(key, false);
            if (pressed) {
                screen.keyPressed(new KeyEvent(key.getValue(), 0, 0));
            }
            return;
        }
        KeyMapping.set(key, pressed);
        if (pressed && key.getValue() == InputConstants.KEY_ESCAPE && key.type() == InputConstants.Type.KEYSYM && screen == null) {
            pauseGame();
        }
    }

    public void pauseGame() {
        if (gui.screen() == null && player != null) {
            setScreenAndShow(new PauseScreen(true));
        }
    }

    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        if (gui.screen() != null) {
            gui.screen().tick();
        }
        if (level != null && player != null) {
            handleKeybinds();
            level.tick();
            pick(1.0f);
            gui.hud.tick();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
    }

    private void handleKeybinds() {
        if (gui.screen() != null) {
            return;
        }
        while (options.keyAttack.consumeClick()) {
            startAttack();
        }
        // Use fires once per click; the game also repeats it every few ticks while the key stays
        // held.
        while (options.keyUse.consumeClick()) {
            startUseItem();
        }
        if (player.isUsingItem() && !options.keyUse.isDown()) {
            player.stopUsingItem();
        }
    }

    /** Attacks what the crosshair is on. */
    public boolean startAttack() {
        // A miss or a block does nothing here; in the game a block hit starts breaking it and a
        // miss resets the attack strength.
        if (!(hitResult instanceof EntityHitResult entityHit)) {
            return false;
        }
        // The hit is settled on the client; the game's client only sends it to the server, which
        // applies the damage.
        attack(player, entityHit.getEntity());
        return true;
    }

    /** One entity hits another: an axe hit on a raised, blocking shield disables it for 5 seconds, else the target is hurt. */
    public void attack(LivingEntity attacker, Entity target) {
        ItemStack weapon = attacker.getMainHandItem();
        print("attack " + attacker + " -> " + target + " with " + weapon.getItem());
        if (target instanceof LivingEntity living) {
            // Blocking counts from any side; in the game a shield only stops hits from in front.
            if (living.isBlocking()) {
                if (weapon.is(ItemTags.AXES)) {
                    if (living instanceof Player blocker) {
                        blocker.getCooldowns().addCooldown(living.getUseItem(), 100);
                    }
                    living.stopUsingItem();
                    print(target + " shield disabled");
                    soundManager.play(SoundEvents.SHIELD_BREAK.location().toString(), 1.0f, 1.0f);
                } else {
                    print(target + " blocked");
                    soundManager.play(SoundEvents.SHIELD_BLOCK.location().toString(), 1.0f, 1.0f);
                }
            } else {
                // Damage is a flat 4 scaled linearly by attack strength (half charged: 2); the
                // game starts from the attack-damage attribute and scales by 0.2 + 0.8 times
                // strength squared.
                float strength = attacker instanceof Player attackingPlayer ? attackingPlayer.getAttackStrengthScale(0.5f) : 1.0f;
                living.hurt(strength * 4.0f);
                print(target + " hurt, health " + living.getHealth());
            }
        }
        if (attacker instanceof Player attackingPlayer) {
            attackingPlayer.resetAttackStrengthTicker();
        }
    }

    /** Uses the item in the main hand, else the one in the off hand. */
    private void startUseItem() {
        // Only items are tried; the game first lets each hand interact with the entity or block
        // under the crosshair.
        for (InteractionHand hand : InteractionHand.values()) {
            InteractionResult result = gameMode.useItem(player, hand);
            if (result != InteractionResult.PASS) {
                return;
            }
        }
    }

    /** What the crosshair is on: the nearest entity within reach along the look, unless a block is nearer. */
    public void pick(float partialTick) {
        Vec3 eyes = player.getEyePosition(partialTick);
        // One reach covers blocks and entities; in the game a survival player reaches blocks at
        // 4.5 and entities at 3.
        double reach = gameMode.getPlayerMode().isCreative() ? 5.0 : 3.0;
        Vec3 end = eyes.add(player.getViewVector(partialTick).scale(reach));
        BlockHitResult blockHit = level.clip(new ClipContext(eyes, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        double best = blockHit.getType() == HitResult.Type.MISS ? reach * reach : eyes.distanceToSqr(blockHit.getLocation());
        hitResult = blockHit;
        crosshairPickEntity = null;
        for (Entity entity : level.entitiesForRendering()) {
            if (entity == player || entity.isSpectator() || !entity.isAlive()) {
                continue;
            }
            AABB box = entity.getBoundingBox().inflate(0.0);
            Vec3 hit = box.clip(eyes, end).orElse(null);
            if (hit != null && eyes.distanceToSqr(hit) < best) {
                best = eyes.distanceToSqr(hit);
                hitResult = new EntityHitResult(entity, hit);
                crosshairPickEntity = entity;
            }
        }
    }

    /** Draws one frame, prints what it drew and keeps its GUI layer. */
    public void renderFrame(float partialTick) {
        DeltaTracker deltaTracker = new DeltaTracker(partialTick);
        frames++;
        print("frame " + frames);
        if (level != null && player != null) {
            pick(partialTick);
            camera.setup(level, player, !options.getCameraType().isFirstPerson(), options.getCameraType().isMirrored(), partialTick);
            print(String.format(java.util.Locale.ROOT, "  world camera %s yaw %.1f pitch %.1f%s", camera.position(), camera.yRot(), camera.xRot(),
                    camera.isDetached() ? " detached" : ""));
            Matrix4f projection = gameRenderer.getProjectionMatrix(options.fov().get());
            print(String.format(java.util.Locale.ROOT, "  world projection fov %d aspect %.3f", options.fov().get(), projection.m11() / projection.m00()));
            levelRenderer.renderBlocks(level);
            for (Entity entity : level.entitiesForRendering()) {
                if (entity instanceof Avatar avatar && (entity != player || camera.isDetached())) {
                    avatarRenderer.render(avatar, partialTick);
                }
            }
            if (!camera.isDetached()) {
                itemInHandRenderer.renderHandsWithItems(player);
            }
            for (WorldRenderEvents.AfterEntities listener : WorldRenderEvents.AFTER_ENTITIES.listeners()) {
                listener.afterEntities(() -> deltaTracker);
            }
            for (Entity entity : level.entitiesForRendering()) {
                if (shouldEntityAppearGlowing(entity) && (entity != player || camera.isDetached())) {
                    print(String.format(java.util.Locale.ROOT, "  world outline %s #%08X radius %.1f", entity, levelRenderer.outlineColor(), levelRenderer.outlineRadius()));
                }
            }
            if (entityRenderDispatcher.shouldRenderHitBoxes()) {
                hitboxDebugRenderer.emitGizmos(partialTick);
            }
            for (String line : Gizmos.drain()) {
                print("  world " + line);
            }
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        gui.hud.extractRenderState(graphics, deltaTracker);
        Screen screen = gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, -1, -1, partialTick);
        }
        for (String line : graphics.lines()) {
            print("  gui " + line);
        }
        lastGui = graphics;
    }
}
