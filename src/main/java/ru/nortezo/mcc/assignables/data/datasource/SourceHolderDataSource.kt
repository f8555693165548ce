package ru.nortezo.mcc.assignables.data.datasource

import io.reactivex.rxjava3.core.Observable
import ru.nortezo.mcc.assignables.model.entity.AssignableTarget
import ru.nortezo.mcc.assignables.model.holder.AssignableHolder
import ru.nortezo.mcc.assignables.model.holder.AssignableHolderStatus

/**
 * Storage of AssignableHolder entries keyed by AssignableTarget. getByTarget and getByTargets
 * only read: a target with no stored holder gives null, or is left out. setAll replaces the whole
 * stored set instead of merging.
 */
interface SourceHolderDataSource {
	/**
	 * Возвращает холдер или null, если для объекта холдера нет
	 *
	 * @param[obj] двигатель/лопатка/диск/вал, для которого получить холдер
	 * @return [AssignableHolder]
	 */
	fun getByTarget(obj: AssignableTarget): AssignableHolder?

	/**
	 * Возвращает холдеры запрошенных объектов; объекты без холдера пропускаются
	 *
	 * @param[objs] двигатели/лопатки/диски/валы, для которых получить холдер
	 * @return лист [AssignableHolder]
	 */
	fun getByTargets(objs: List<AssignableTarget>): List<AssignableHolder>

	/**
	 * Добавляет холдер в базу данных
	 *
	 * @param[obj] добавляемый холдер
	 */
	fun add(obj: AssignableHolder)

	/**
	 * Добавляет список холдеров в базу данных
	 *
	 * @param[objs] лист добавляемых холдеров
	 */
	fun addAll(objs: List<AssignableHolder>)

	/**
	 * Перезаписывает все холдеры в базе
	 *
	 * @param[objs] лист все холдеров
	 */
	fun setAll(objs: List<AssignableHolder>)

	/**
	 * Возвращает все холдеры, отфильтрованные по статусу [filterBy]
	 *
	 * @param[filterBy] фильтр для [AssignableHolder.status]
	 * @return лист [AssignableHolder]
	 */
	fun getByStatus(filterBy: AssignableHolderStatus): List<AssignableHolder>

	/**
	 * Удаляет холдер для объекта-параметра
	 *
	 * @param[obj] запрашиваемый двигатель/лопатка/диск/вал
	 */
	fun delete(obj: AssignableTarget)

	/**
	 * Удаляет все сущности `AssignableHolder` в БД
	 */
	fun deleteAll()

	/**
	 * Возвращает все холдеры базы данных
	 * @return лист [AssignableHolder]
	 */
	fun getAll(): List<AssignableHolder>

	/**
	 * This is the reactive counterpart of getAll. It delivers lists of holders through an RxJava
	 * Observable instead of a single snapshot.
	 */
	fun getAllRx(): Observable<List<AssignableHolder>>
}
