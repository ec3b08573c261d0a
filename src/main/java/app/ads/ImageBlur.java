/*
 * Returns a blurred copy of a bitmap and leaves the input untouched. Both passes share one ring
 * buffer of window samples, three running sums per channel and a quotient lookup table, and they
 * run in a fixed order: the vertical pass reads the per-channel arrays that the horizontal pass
 * filled. A radius below 1 returns null. Any exception or error, including running out of memory,
 * returns a blank 100 dp square bitmap instead.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class ImageBlur {
    // Stack blur: a horizontal pass into per-channel buffers, then a vertical pass back into the pixels.
    @SuppressLint({"NewApi"})
    public static Bitmap blur(Bitmap bitmap, int radius) {
        Bitmap result;
        try {
            // The copy is made mutable so that setPixels can write the result into it at the end.
            result = bitmap.copy(bitmap.getConfig(), true);
            if (radius < 1) {
                result = null;
            } else {
                int width = result.getWidth();
                int height = result.getHeight();
                int[] pixels = new int[width * height];
                result.getPixels(pixels, 0, width, 0, 0, width, height);
                int widthMax = width - 1;
                int heightMax = height - 1;
                int pixelCount = width * height;
                // The window holds radius samples on each side plus the centre, so radius 2 gives
                // 5 slots.
                int stackSize = (radius * 2) + 1;
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                int[] offsets = new int[Math.max(width, height)];
                // The weights form a triangle with radius + 1 at the centre, and half equals
                // radius + 1, so the weights sum to half squared. For radius 2 the weights are 1,
                // 2, 3, 2, 1, which sum to 9.
                int half = (stackSize + 1) >> 1;
                int divisor = half * half;
                // A channel's weighted sum is at most 255 × divisor, so 256 × divisor entries
                // cover every sum. For radius 2 there are 2304 entries, and divideTable[900] =
                // 100.
                int tableSize = divisor * 256;
                int[] divideTable = new int[tableSize];
                for (int i = 0; i < tableSize; i++) {
                    divideTable[i] = i / divisor;
                }
                // This is a stackSize × 3 array, used in both passes as a ring of the window's RGB
                // samples.
                int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, stackSize, 3);
                int radiusPlusOne = radius + 1;
                int rowStart = 0;
                int index = 0;
                for (int y = 0; y < height; y++) {
                    int inRed = 0;
                    int inGreen = 0;
                    int inBlue = 0;
                    int outRed = 0;
                    int outGreen = 0;
                    int outBlue = 0;
                    int sumRed = 0;
                    int sumGreen = 0;
                    int sumBlue = 0;
                    // Primes the window centred on x = 0. Positions before the row start clamp to
                    // the first pixel and positions past the end clamp to the last. The out sums
                    // hold the left half including the centre (i ≤ 0), and the in sums hold the
                    // right half.
                    for (int i = -radius; i <= radius; i++) {
                        int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                        int[] entry = stack[i + radius];
                        entry[0] = (0xff0000 & pixel) >> 16;
                        entry[1] = (0xff00 & pixel) >> 8;
                        entry[2] = pixel & 0xff;
                        int weight = radiusPlusOne - Math.abs(i);
                        sumRed += entry[0] * weight;
                        sumGreen += entry[1] * weight;
                        sumBlue += entry[2] * weight;
                        if (i > 0) {
                            inRed += entry[0];
                            inGreen += entry[1];
                            inBlue += entry[2];
                        } else {
                            outRed += entry[0];
                            outGreen += entry[1];
                            outBlue += entry[2];
                        }
                    }
                    int stackPointer = radius;
                    for (int x = 0; x < width; x++) {
                        // The average is stored for the current x before the window slides.
                        reds[index] = divideTable[sumRed];
                        greens[index] = divideTable[sumGreen];
                        blues[index] = divideTable[sumBlue];
                        // Subtracting the out sum lowers every left-side weight by one, which
                        // drops the leftmost sample's weight to zero.
                        sumRed -= outRed;
                        sumGreen -= outGreen;
                        sumBlue -= outBlue;
                        // The slot radius positions behind the pointer holds the leftmost sample.
                        // It leaves the window, and its slot is reused for the incoming sample.
                        int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                        outRed -= entry[0];
                        outGreen -= entry[1];
                        outBlue -= entry[2];
                        if (y == 0) {
                            // The incoming column is x + radius + 1, clamped to the last column.
                            // It is computed once on the first row and reused for every later row.
                            offsets[x] = Math.min(x + radius + 1, widthMax);
                        }
                        int pixel = pixels[offsets[x] + rowStart];
                        entry[0] = (0xff0000 & pixel) >> 16;
                        entry[1] = (0xff00 & pixel) >> 8;
                        entry[2] = pixel & 0xff;
                        inRed += entry[0];
                        inGreen += entry[1];
                        inBlue += entry[2];
                        sumRed += inRed;
                        sumGreen += inGreen;
                        sumBlue += inBlue;
                        // The pointer moves to the new centre sample, which moves from the in half
                        // to the out half.
                        stackPointer = (stackPointer + 1) % stackSize;
                        entry = stack[stackPointer];
                        outRed += entry[0];
                        outGreen += entry[1];
                        outBlue += entry[2];
                        inRed -= entry[0];
                        inGreen -= entry[1];
                        inBlue -= entry[2];
                        index++;
                    }
                    rowStart += width;
                }
                for (int x = 0; x < width; x++) {
                    int inRed = 0;
                    int inGreen = 0;
                    int inBlue = 0;
                    int outRed = 0;
                    int outGreen = 0;
                    int outBlue = 0;
                    int sumRed = 0;
                    int sumGreen = 0;
                    int sumBlue = 0;
                    // Starts radius rows above the top. Math.max clamps those rows to row 0.
                    int rowOffset = -radius * width;
                    for (int i = -radius; i <= radius; i++) {
                        int position = Math.max(0, rowOffset) + x;
                        int[] entry = stack[i + radius];
                        entry[0] = reds[position];
                        entry[1] = greens[position];
                        entry[2] = blues[position];
                        int weight = radiusPlusOne - Math.abs(i);
                        sumRed += reds[position] * weight;
                        sumGreen += greens[position] * weight;
                        sumBlue += blues[position] * weight;
                        if (i > 0) {
                            inRed += entry[0];
                            inGreen += entry[1];
                            inBlue += entry[2];
                        } else {
                            outRed += entry[0];
                            outGreen += entry[1];
                            outBlue += entry[2];
                        }
                        // rowOffset stops advancing once i reaches heightMax, so samples below the
                        // image clamp to the last row. With height 2 and radius 2, positions go to
                        // rows 0, 0, 0, 1, 1.
                        if (i < heightMax) {
                            rowOffset += width;
                        }
                    }
                    int target = x;
                    int stackPointer = radius;
                    for (int y = 0; y < height; y++) {
                        // The original alpha bits are kept, and only the RGB bits are replaced by
                        // the quotients.
                        pixels[target] = (0xff000000 & pixels[target]) | (divideTable[sumRed] << 16) | (divideTable[sumGreen] << 8) | divideTable[sumBlue];
                        sumRed -= outRed;
                        sumGreen -= outGreen;
                        sumBlue -= outBlue;
                        int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
                        outRed -= entry[0];
                        outGreen -= entry[1];
                        outBlue -= entry[2];
                        if (x == 0) {
                            // The incoming row is radius + 1 below, clamped to the last row and
                            // stored as a pixel offset. It is filled on column 0 and reused by
                            // every later column.
                            offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                        }
                        int position = offsets[y] + x;
                        entry[0] = reds[position];
                        entry[1] = greens[position];
                        entry[2] = blues[position];
                        inRed += entry[0];
                        inGreen += entry[1];
                        inBlue += entry[2];
                        sumRed += inRed;
                        sumGreen += inGreen;
                        sumBlue += inBlue;
                        stackPointer = (stackPointer + 1) % stackSize;
                        entry = stack[stackPointer];
                        outRed += entry[0];
                        outGreen += entry[1];
                        outBlue += entry[2];
                        inRed -= entry[0];
                        inGreen -= entry[1];
                        inBlue -= entry[2];
                        // Moves to the same column in the next row.
                        target += width;
                    }
                }
                result.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        } catch (Throwable th) {
            result = Bitmap.createBitmap(DimenUtils.dpToPx(100.0f), DimenUtils.dpToPx(100.0f), Bitmap.Config.ARGB_8888);
        }
        return result;
    }
}
