/*
 * Contract mapping a subject-name string to an X500Principal.
 */
package ru.nortezo.mcc.security.data.mapper

import javax.security.auth.x500.X500Principal
import unnamed.ModelMapper

interface SubjectNameToX500PrincipalMapper : ModelMapper<String, X500Principal>
