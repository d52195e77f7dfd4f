package threadrun;

import java.io.IOException;

public class qrrthread extends Thread {
	int chunkIndex;
	String ref; //sliced reference file, without .bt2, the chunkindex number will be appended to it

	String outputPrefix;
	int threadCount;

	public qrrthread(String reference, String readFile, String outputPrefix, int threadCount, int chunkIndex) {
		// The read file travels as the thread name, and run() reads it back with getName(), so
		// renaming the thread changes the input.
		super(readFile);
		this.chunkIndex = chunkIndex;
		this.ref = reference;
		this.outputPrefix = outputPrefix;
		this.threadCount = threadCount;
	}


	public void run() {

		String readFile=Thread.currentThread().getName();//get the file name fom the thread name
		System.out.println("MyThread - START " + readFile);

		long startTime=System.nanoTime();
		//bowtie2 -p 64 -x ref_sliced_0 -f reads.fasta -S results.sam
		try {
			String outputFile = outputPrefix + "_" + chunkIndex + ".sam";
			// The chunk index is appended with no separator: prefix ref_sliced_ and index 3 give
			// index ref_sliced_3 and output out_3.sam.
			String indexPath = ref + chunkIndex;
			String cmd = "bowtie2 -p " +
				threadCount + " " +
				"-x" + " " +
					indexPath + " " +
				"-f"  + " " +
					readFile + " " +
				"-S"  + " " +
					outputFile;
			// Split on spaces, so paths must contain no spaces; bowtie2 writes to this console, not to an unread pipe.
			Process bowtie2=new ProcessBuilder(cmd.split(" ")).inheritIO().start();
			int exitCode=bowtie2.waitFor();
			System.out.println(exitCode==0 ? "done" : "bowtie2 failed with exit code "+exitCode);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		System.out.println("MyThread - END " +  Thread.currentThread().getName());//end of the thread running

		long endTime=System.nanoTime();//get end time
		System.out.println("start time is : "+startTime);
		System.out.println("end time is : "+endTime);


		//measure performance time
		System.out.printf("Total in %d milliseconds.\n", (endTime-startTime)/1000000);
		// For example, 2500000000 ns prints 2500 milliseconds and 2.5 seconds.
		long totalTime=endTime-  startTime;//total time for processing in nanoseconds 1 second=1000000000 nanoseconds
		System.out.println(totalTime);
		float seconds=totalTime/1000000000.0f;
		System.out.println(seconds);//total time in seconds.
		System.out.printf("Total in %f seconds.\n",seconds);

	}


}
