// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): a world: its entities and its
// solid blocks (full cubes), ticked by the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> blocks = new LinkedHashSet<>();

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public int getSeaLevel() {
        // Fixed at 63 in this stub; Minecraft takes sea level from the dimension's settings.
        return 63;
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(entities);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> players() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public Set<BlockPos> getBlocks() {
        return blocks;
    }

    public void setBlock(BlockPos pos, boolean solid) {
        if (solid) {
            blocks.add(pos);
        } else {
            blocks.remove(pos);
        }
    }

    /** The first solid block along the ray, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        BlockHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : blocks) {
            // Every block is a full cube and the block and fluid modes are ignored, unlike
            // Minecraft, which traces each block's own shape.
            var hit = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1).clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < bestDistance) {
                bestDistance = from.distanceToSqr(hit.get());
                best = new BlockHitResult(hit.get(), pos, false);
            }
        }
        return best != null ? best : new BlockHitResult(to, BlockPos.containing(to), true);
    }
}
