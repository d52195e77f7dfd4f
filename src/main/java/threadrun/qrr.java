package threadrun;

import java.io.IOException;
import java.util.ArrayList;

public class qrr {

	//i run the intance and pass all necessary parameters from the command line
	public static void main(String [] args) throws IOException {
		// Arguments in order: reference index prefix, read file, output prefix, chunk count,
		// bowtie2 threads per run. Fewer than five throws.
		String ref=args[0];// reference index prefix; each thread appends its chunk index to it
		String readFile=args[1];
		String out=args[2];
		String nsplit=args[3];
		String thrd=args[4];
		int chunkCount=Integer.parseInt(nsplit);
		int threadCount=Integer.parseInt(thrd);//number of threads for each bowtie2 run
		int k=1;//chunk indices start at one
		ArrayList<qrrthread> threads=new ArrayList<qrrthread>();//arraylist to store all the threads created
		for (int i=0; i<chunkCount; i++) {//create the threads that you need which is the same as number of chunk files
			//call the thread class passing all necessary parameters
			qrrthread thread=new qrrthread(ref,readFile,out,threadCount,k);//creating the thread
			threads.add(i,thread);//add the thread
			System.out.println("Starting threads");
			//start the threads
			threads.get(i).start();
			k++;//increase the index to be used in the thread
	
		}
	
	}


}
