package com.valrenix.base;

import com.valrenix.threads.TaskStatus;
import com.valrenix.threads.TaskThread;

/**
 * Starea unei operatii de retea: cod, detaliu si mesaj.
 * Detaliul si mesajul lipsa se completeaza din tabelele dupa cod.
 */
public final class ConnectionStatus implements TaskStatus {

	private ThreadController owner;
	
	private String code;
    private String message;
	private String detail;

	/**
	 * ret is ordered [detail, code, message]. Entries that are absent keep their defaults.
	 */
	public ConnectionStatus(ThreadController owner, String[] ret) {
		this.owner = owner;
		message = "Eroare de retea. Verificati parametrii de conexiune.";
		if (ret != null) {
			if (ret.length > 1)
				code = ret[1];
			if (ret.length > 0)
				detail = ret[0];
			if (ret.length > 2)
				message = ret[2];
		}
		// A missing or empty detail is looked up by code. An index outside errorNames gives null.
		if (detail == null || detail.length() == 0) {
			int i = TaskThread.indexOfCode(code);
			detail = i >= 0 && i < TaskThread.errorNames.length? TaskThread.errorNames[i]: null;
		}
		// The default message is non-empty, so a table lookup happens only when ret[2] is null or
		// empty.
		if (message == null || message.length() == 0) {
			int i = TaskThread.indexOfCode(code);
			message = i >= 0 && i < TaskThread.errorMessages.length? TaskThread.errorMessages[i]: null;
		}
	}

	@Override
	public final boolean hasSucceeded() {
		// Index 0 means success and a positive index means failure. An unknown code gives neither.
		return TaskThread.indexOfCode(code) == 0;
	}

	@Override
	public final boolean hasFailed() {
		return TaskThread.indexOfCode(code) > 0;
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public final String toString() {
		return code + "|" + detail + "|" + message;
	}
	
    @Override
    public final void run() {
    }
}
