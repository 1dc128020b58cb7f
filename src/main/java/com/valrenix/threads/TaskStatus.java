/*
 * Declares a Runnable that can report its outcome, plus three parallel tables of 21 entries in
 * which one index ties together an error code, its name and its message.
 */
package com.valrenix.threads;

//starea unui task si tabelele de coduri/mesaje de eroare
public interface TaskStatus extends Runnable {
    /**
     * Codes are four-digit zero-padded strings; TaskThread.indexOfCode matches them exactly, so
     * "0020" gives 20 while "20" gives -1.
     */
    static final String[] errorCodes = new String[]
        { "0000", "0001", "0002", "0003", "0004", "0005", "0006", "0007",
          "0008", "0009", "0010", "0011", "0012", "0013", "0014", "0015",
          "0016", "0017", "0018", "0019", "0020" };
    static final String[] errorNames = new String[]
        { "BAS_ERR0", "BAS_ERR1", "BAS_ERR2", "BAS_ERR3", "BAS_ERR4", "BAS_ERR5", "BAS_ERR6", "BAS_ERR7",
          "BAS_ERR8", "BAS_ERR9", "BAS_ERR10", "BAS_ERR11", "BAS_ERR12", "BAS_ERR13", "BAS_ERR14", "BAS_ERR15",
          "BAS_ERR16", "BAS_ERR17", "BAS_ERR18", "BAS_ERR19", "BAS_ERR20" };
    static final String[] errorMessages = new String[]
        { "Fara eroare",
        		"Utilizator sau parola invalide",
        		"Utilizator neautentificat",
          "Fisier negasit",
          "Descarcare interzisa",
          "Nu se obtine lista de categorii",
          "Pictograma negasita",
          "Date insuficiente",
          
        "Nu se obtin detaliile aplicatiei",
        "Eroare de descarcare",
        "Utilizator deja existent",
        "Inregistrari negasite",
        "Operatie invalida",
        "Nu se initiaza sesiunea",
          "Fisierul este gol",
          "Cod de descarcare invalid",
        
        "Sesiune expirata",
        "Inregistrare negasita",
        "Fara identificator utilizator",
        "Operatie interzisa",
        "Eroare de retea" };
    /**
     * ThreadChain counts a task as failed when hasSucceeded is false or hasFailed is true, so an
     * implementation need not keep the two exact opposites.
     */
    boolean hasSucceeded();
    boolean hasFailed();
}
