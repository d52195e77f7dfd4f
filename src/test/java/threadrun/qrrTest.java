/*
 * Checks qrr end to end with real bowtie2 indexes: two random 400-base chunks are indexed, and a
 * read is cut from each, with fifty one-base reads added as noise. qrr.main runs over three chunks
 * while its printed output is captured. The third chunk has no index, so the test expects a
 * bowtie2 failure message and still requires that each of the first two SAM files places its own
 * read at the right position.
 */
package threadrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class qrrTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test(timeout = 60000)
	public void alignsEachChunksReadToThatChunk() throws Exception {
		String root = dir.getRoot().getPath();
		// A fixed seed makes the chunk sequences the same on every run.
		Random random = new Random(7);
		StringBuilder reads = new StringBuilder();
		for (int k = 1; k <= 2; k++) {
			StringBuilder dna = new StringBuilder();
			for (int i = 0; i < 400; i++) dna.append("ACGT".charAt(random.nextInt(4)));
			String chunk = root + "/chunk" + k + ".fa";
			Files.writeString(Path.of(chunk), ">c" + k + "\n" + dna + "\n");
			Process build = new ProcessBuilder("bowtie2-build", chunk, root + "/ref_sliced_" + k)
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			assertEquals(0, build.waitFor());
			// The read holds 0-based bases 100k to 100k+49 of its own chunk, so chunk 2 gives
			// bases 200 to 249.
			reads.append(">r" + k + "\n" + dna.substring(100 * k, 100 * k + 50) + "\n");
		}
		// Reads of one base make bowtie2 warn, and long names fill more than a pipe's buffer.
		for (int i = 0; i < 50; i++) reads.append(">" + "n".repeat(1000) + i + "\nA\n");
		String readFile = root + "/reads.fa";
		Files.writeString(Path.of(readFile), reads);

		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured here so the failure message can be checked, and the real stream is
		// put back in the finally block.
		System.setOut(new PrintStream(printed, true));
		try {
			// Chunk 3 has no index, so its bowtie2 run fails.
			qrr.main(new String[] {root + "/ref_sliced_", readFile, root + "/out", "3", "1"});
			// The test joins every thread named after the read file path, so that work has
			// finished before the output and SAM files are read.
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (t.getName().equals(readFile)) t.join();
		} finally {
			System.setOut(console);
		}
		assertTrue(printed.toString(), printed.toString().contains("bowtie2 failed with exit code"));

		for (int k = 1; k <= 2; k++) {
			String sam = Files.readString(Path.of(root + "/out_" + k + ".sam"));
			// SAM positions are 1-based, so the 0-based start 100k shows as 100k+1, which is 201
			// for chunk 2. Flag 0 means a forward-strand mapping.
			assertTrue(sam, sam.contains("\nr" + k + "\t0\tc" + k + "\t" + (100 * k + 1) + "\t"));
		}
	}
}
