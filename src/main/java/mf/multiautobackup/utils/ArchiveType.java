/*
 * Archive formats an archiver may use; ArchiveFile acts only on ZIP.
 */
package mf.multiautobackup.utils;

public enum ArchiveType {
    ZIP
}
