// Stand-in for Minecraft's VertexConsumerProvider (class_4597), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

/**
 * Where renderers would get their vertex buffers. The stand-in draws nothing into buffers (the item renderer,
 * block render manager and draw context record their calls instead), so it only passes through.
 */
public interface class_4597 {
}
