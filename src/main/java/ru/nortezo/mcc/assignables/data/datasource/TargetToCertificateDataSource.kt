package ru.nortezo.mcc.assignables.data.datasource

import ru.nortezo.mcc.assignables.model.entity.AssignableTarget

/**
 * Links assignable targets to certificate ids. One certificate id can own several targets. Links
 * are removed only by certificate id, through delete, deleteList or deleteAll; no method removes
 * the link of a single target. The get overloads differ by argument: one id or a list of ids
 * returns targets, while a target returns one id, and getList returns every id of its group.
 */
interface TargetToCertificateDataSource {
	/**
	 * Добавляет двигатель/лопатку/диск/вал к данным свидетельства
	 *
	 * @param[fingerprint] идентификатор свидетельства [CertificateWithEquipment.certificateId],
	 * данные которого используются для [target]
	 * @param[target] двигатель/лопатка/диск/вал, использующие данные свидетельство [fingerprint]
	 */
	fun add(fingerprint: String, target: AssignableTarget)

	/**
	 * Удаляет все двигатели/лопатки/диски/валы, которые относились к одному свидетельству
	 * с заданным указанным [fingerprint]
	 *
	 * @param[fingerprint] идентификатор свидетельства [CertificateWithEquipment.certificateId],
	 * которое использовалось для [TargetToCertificate.target]
	 */
	fun delete(fingerprint: String)

	/**
	 * Удаляет сущность связи двигатель/лопатка/диск/вал-свидетельство из БД для всех свидетельств,
	 * указанных в параметре [fingerprints]
	 *
	 * @param[fingerprints] лист [CertificateWithEquipment.certificateId]
	 */
	fun deleteList(fingerprints: List<String>)

	/**
	 * Удаляет все сущности `TargetToCertificate` в БД
	 */
	fun deleteAll()

	/**
	 * Возвращает все двигатели/лопатки/диски/валы, которые относятся к одному свидетельству
	 * с указанным [fingerprint]
	 *
	 * @param[fingerprint] идентификатор свидетельства [CertificateWithEquipment.certificateId],
	 * данные которого используются для двигателей/лопаток/дисков/валов
	 * @return Лист двигателей/лопаток/дисков/валов
	 */
	fun get(fingerprint: String): List<AssignableTarget>

	/**
	 * Возвращает двигатели/лопатки/диски/валы, которые относятся к свидетельствам
	 * с указанными [CertificateWithEquipment.certificateId]
	 *
	 * @param[fingerprints] идентификаторы свидетельства
	 * [CertificateWithEquipment.certificateId], данные которого используются для
	 * двигателей/лопаток/дисков/валов
	 * @return Лист двигателей/лопаток/дисков/валов
	 */
	fun get(fingerprints: List<String>): List<AssignableTarget>

	/**
	 * Возвращает [CertificateWithEquipment.certificateId] для [target], если
	 * сущность [TargetToCertificate] содержит информацию о конкретном [target]. В противном
	 * случае вернет пустую строку
	 *
	 * @param[target] двигатель, для которого свидетельство имеет определенный порядковый номер,
	 * для лопаток сперва определяется их двигатель
	 * @return `id` паспорта двигателя
	 */
	fun get(target: AssignableTarget): String?
	/**
	 * Возвращает все [CertificateWithEquipment.certificateId] для всей группы двигателей
	 * к которой относится [target]
	 *
	 * @param[target] двигатель, для группы двигателей которого получить все [CertificateWithEquipment.certificateId]
	 * @return All certificates IDs for this engine group
	 */
	fun getList(target: AssignableTarget): List<String>
}
