package com.sec.android.automotive.drivelink.driving.service.gps.util;

import com.sec.android.automotive.drivelink.driving.service.gps.command.ICommand;

/**
 * A bounded circular queue of at most 100 commands, drained by a fixed set of worker threads.
 */
public class ThreadPool {

	private static final int MAX_COMMAND = 100;
	private ICommand[] requestQueue = new ICommand[MAX_COMMAND];
	private int head = 0;
	private int tail = 0;
	/**
	 * The count is needed because head equals tail both when the queue is empty and when it is
	 * full.
	 */
	private int count = 0;

	private WorkerThread[] threadpool;
	private boolean bStopped;

	public ThreadPool(int count) {
		threadpool = new WorkerThread[count];
		for (int i = 0; i < threadpool.length; i++) {
			threadpool[i] = new WorkerThread("Worker-" + i, this);
		}
		bStopped = false;
	}
	
	public void startWorkers() {
		for (int i = 0; i < threadpool.length; i++) {
			threadpool[i].start();
		}
	}
	
	public synchronized void stopWorkers() {
		bStopped = true;
		for (int i = 0; i < threadpool.length; i++) {
			threadpool[i].stopThread();
		}
		
		// Wakes threads blocked in putRequest or takeRequest so they can see bStopped.
		notifyAll();
	}

	public void waitWorkersStopped() {
		for (int i = 0; i < threadpool.length; i++) {
			try {
				threadpool[i].join();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Free the thread pool.
		for (int i = 0; i < threadpool.length; i++) {
			threadpool[i] = null;
		}
		threadpool = null;
		synchronized (this) {
			for (int i = 0; i < requestQueue.length; i++) {
				requestQueue[i] = null;
			}
			// After this, putRequest returns without queuing anything.
			requestQueue = null;
		}
	}

	public synchronized void putRequest(ICommand request) {
		if (requestQueue == null) {
			return;
		}

		// Blocks while full. Once stopped, the request is dropped without being queued.
		while (count >= requestQueue.length) {
			try {
                wait();
                if (bStopped) {
                    return;
                }
            } catch (InterruptedException e) {
                continue;
            }
		}
		requestQueue[tail] = request;
		tail = (tail + 1) % requestQueue.length;
		count++;

		// Producers and consumers share one monitor, so all waiters are woken.
		notifyAll();
	}

	public synchronized ICommand takeRequest() {
		ICommand request;
		// Once stopped, waiting consumers get null instead of a command.
		while (count <= 0) {
			if (bStopped) {
				return null;
			}
			try {
				wait();
				if (bStopped) {
				    return null;
				}
			} catch (InterruptedException e) {
				continue;
			}
		}
		request = requestQueue[head];
		head = (head + 1) % requestQueue.length;
		count--;

		notifyAll();

		return request;
	}
}
