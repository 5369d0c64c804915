// Stand-in for the GPU pipeline a draw uses.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
