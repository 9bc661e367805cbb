package app.firmware.dory

interface RcuFirmwareService
